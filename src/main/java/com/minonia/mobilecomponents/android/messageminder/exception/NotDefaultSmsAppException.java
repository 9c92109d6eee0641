package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * Messages cannot be written because the app is not the default SMS app.
 */
public class NotDefaultSmsAppException extends MessageException {

    public NotDefaultSmsAppException() {
        super();
    }

    public NotDefaultSmsAppException(String message) {
        super(message);
    }
}
