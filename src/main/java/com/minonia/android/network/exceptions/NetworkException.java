/*
 * Checked exception that keeps its message in its own field and returns it from getMessage; the
 * code stays 0 when a constructor without a code is used.
 */
package com.minonia.android.network.exceptions;

/**
 * Checked exception carrying a message and an optional error code.
 */

public class NetworkException extends Exception {

    int code;
    String message;

    public NetworkException(String message) {
        this.message = message;
    }

    public NetworkException(String message, int code) {
        this.message = message;
        this.code = code;
    }
    /**
     * Only the message of ex is kept; ex itself is not stored as the cause.
     */
    public NetworkException(Exception ex) {
        this.message = ex.getMessage();
    }

    public NetworkException(Exception ex, int code) {
        this.message = ex.getMessage();
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
