package com.bridato.com.google.android.mms;

/**
 * Thrown when an MMS message cannot be stored or sent.
 */
public class MmsException extends Exception {

    public MmsException() {
        super();
    }

    public MmsException(String message) {
        super(message);
    }
}
