/*
 * Stand-in for the Parse SDK: a failed query, with the SDK's codes.
 */
package com.parse;

public class ParseException extends Exception {

    public static final int CONNECTION_FAILED = 100;
    public static final int INVALID_JSON = 107;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
