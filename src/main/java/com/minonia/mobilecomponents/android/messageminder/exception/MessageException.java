package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * A message (SMS, MMS, RCS, call log) could not be read, stored or restored.
 */
public class MessageException extends Exception {

    public MessageException() {
        super();
    }

    public MessageException(String message) {
        super(message);
    }

    public MessageException(Throwable cause) {
        super(cause);
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
