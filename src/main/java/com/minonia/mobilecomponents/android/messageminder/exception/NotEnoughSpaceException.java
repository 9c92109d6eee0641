package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * The cloud account has no room left for the messages being backed up.
 */
public class NotEnoughSpaceException extends MessageException {

    public NotEnoughSpaceException() {
        super();
    }

    public NotEnoughSpaceException(String message) {
        super(message);
    }
}
