/*
 * Stand-in for the Parse SDK: this device's record on Parse's push server, which is not rebuilt, so
 * saving it sends nothing.
 */
package com.parse;

public class ParseInstallation extends ParseObject {

    private static final ParseInstallation currentInstallation = new ParseInstallation();

    public static ParseInstallation getCurrentInstallation() {
        return currentInstallation;
    }

    public void saveInBackground() {
    }
}
