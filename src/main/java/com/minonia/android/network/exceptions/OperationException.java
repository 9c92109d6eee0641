package com.minonia.android.network.exceptions;

/**
 * A network operation that failed, with the operation error code (for example 54 for a failed TLS
 * handshake, 56 for a certificate pin mismatch, 57 for no network).
 */
public class OperationException extends NetworkException {

    public OperationException(String message) {
        super(message);
    }

    public OperationException(String message, int code) {
        super(message, code);
    }

    public OperationException(Exception ex, int code) {
        super(ex, code);
    }
}
