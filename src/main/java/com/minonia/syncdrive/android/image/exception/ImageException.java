package com.minonia.syncdrive.android.image.exception;

/**
 * Raised when an image cannot be loaded or its cache key cannot be built; wraps the original
 * failure when there is one.
 */
public class ImageException extends Exception {

    public ImageException(String message) {
        super(message);
    }

    public ImageException(Throwable cause) {
        super(cause);
    }
}
