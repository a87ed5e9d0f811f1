/*
 * Stand-in for the Parse SDK: receives a query's result, or its error, on the main thread.
 */
package com.parse;

import java.util.List;

public interface FindCallback<T extends ParseObject> {
    void done(List<T> objects, ParseException e);
}
