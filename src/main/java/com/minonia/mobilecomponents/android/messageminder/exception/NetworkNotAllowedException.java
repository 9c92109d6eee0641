package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * The current network may not be used for message backup or restore.
 */
public class NetworkNotAllowedException extends MessageException {

    public NetworkNotAllowedException() {
        super();
    }

    public NetworkNotAllowedException(String message) {
        super(message);
    }
}
