/*
 * Checked exception that carries a code and a message; getMessage joins them, so code "E1" with
 * message "missing" reads "Abnormal situation Code E1/ missing".
 */
package com.bridato.syncdrive.android.model.datalayer.store.exceptions;

public class LocalFileException extends Exception {

    private final String mCode;
    private final String mMessage;

    public LocalFileException(String exceptionCode, String exceptionMessage) {
        mCode = exceptionCode;
        mMessage = exceptionMessage;
    }

    @Override
    public String getMessage() {
        return "Abnormal situation Code " + mCode + "/ " + mMessage;
    }

}
