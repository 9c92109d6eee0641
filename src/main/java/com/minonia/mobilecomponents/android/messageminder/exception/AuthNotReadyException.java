package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * The message service is not authenticated yet, so the backup cannot start.
 */
public class AuthNotReadyException extends MessageException {

    public AuthNotReadyException(String message) {
        super(message);
    }

    public AuthNotReadyException(Throwable cause) {
        super(cause);
    }
}
