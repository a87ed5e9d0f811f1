/*
 * Stand-in for the Parse SDK: parse.com can't be had and no served SDK has the calls the app makes.
 * The server is a folder of JSON files (see ParseQuery).
 */
package com.parse;

import android.content.Context;

public class Parse {

    static Context context;

    /**
     * applicationId and clientKey are ignored here.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.context = context.getApplicationContext();
    }
}
