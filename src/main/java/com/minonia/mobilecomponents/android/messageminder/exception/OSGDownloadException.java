package com.minonia.mobilecomponents.android.messageminder.exception;

/**
 * A message attachment could not be downloaded from the storage gateway.
 */
public class OSGDownloadException extends MessageException {

    public OSGDownloadException(String message) {
        super(message);
    }

    public OSGDownloadException(Throwable cause) {
        super(cause);
    }
}
