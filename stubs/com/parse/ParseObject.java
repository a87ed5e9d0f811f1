/*
 * Stand-in for the Parse SDK: an object of a server class, holding the fields that the server sent.
 */
package com.parse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ParseObject {

    static final Map<String, Class<? extends ParseObject>> subclasses = new HashMap<String, Class<? extends ParseObject>>();

    JSONObject fields = new JSONObject();

    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        subclasses.put(subclass.getAnnotation(ParseClassName.class).value(), subclass);
    }

    public String getString(String key) {
        // A non-string value comes back as text here; the SDK returns null for it.
        return fields.optString(key, null);
    }
}
