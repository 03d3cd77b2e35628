/*
 * Stand-in for Google's UMP FormError: why a consent form or update did not go through.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return errorCode + ": " + message;
    }
}
