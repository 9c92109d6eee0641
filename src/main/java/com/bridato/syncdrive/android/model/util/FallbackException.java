package com.bridato.syncdrive.android.model.util;

import java.io.IOException;

/**
 * Writing to the current storage failed; the caller may switch to another storage and retry.
 */
public class FallbackException extends IOException {

    public FallbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
