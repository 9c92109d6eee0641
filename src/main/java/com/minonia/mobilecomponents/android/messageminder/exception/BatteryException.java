package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * The battery state does not allow message backup or restore to go on.
 */
public class BatteryException extends MessageException {

    public BatteryException() {
        super();
    }

    public BatteryException(String message) {
        super(message);
    }
}
