package com.bridato.syncdrive.android.model.nab.Exceptions;

/**
 * Error contract for NAB calls, exposing a numeric code and a message.
 */
public interface NabError {

    /**
     * return the error code
     */
    int getErrorCode();

    /**
     * return error message of the error
     */
    String getErrorMessage();
}
