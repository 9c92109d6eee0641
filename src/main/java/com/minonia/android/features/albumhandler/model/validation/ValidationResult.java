/*
 * Outcome of an album-name check, carrying a message; Valid adds nothing, while Invalid also
 * carries an integer error code that the validator supplies.
 */
package com.minonia.android.features.albumhandler.model.validation;

public abstract class ValidationResult {
    private final String message;

    public ValidationResult(String value) {
        message = value;
    }

    public final String getMessage() {
        return message;
    }


    public static final class Valid extends ValidationResult {
        public Valid(String message) {
            super(message);
        }
    }

    public static final class Invalid extends ValidationResult {
        /**
         * Set by the validator; DefaultAlbumNameValidator passes its constructor value here.
         */
        private final int errorCode;

        public Invalid(String message, int errorCode) {
            super(message);
            this.errorCode = errorCode;
        }

        public final int getErrorCode() {
            return errorCode;
        }
    }
}
