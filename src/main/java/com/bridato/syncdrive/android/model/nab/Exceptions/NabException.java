/*
 * Carries an integer error code, a message and an optional extra payload on an Android checked
 * exception, and exposes the code and message through NabError; toString prints all three fields.
 */
package com.bridato.syncdrive.android.model.nab.Exceptions;

import android.util.AndroidException;

public class NabException extends AndroidException implements NabError{

    private static final long serialVersionUID = 1L;
    private int errorCode;
    private String errorMessage;
    private Object extraData;

    public NabException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    /**
     * The cause goes only to the superclass, so errorCode stays 0 and getErrorMessage returns
     * null.
     */
    public NabException(Exception exception) {
        super(exception);
    }

    /**
     * No message reaches the superclass here, so getErrorMessage returns null and only the code is
     * set.
     */
    public NabException(int errorCode) {
        this.errorCode = errorCode;
    }

    public NabException(String errorMessage, int errorCode){
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public NabException(String errorMessage, int errorCode, Object extraData){
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.extraData = extraData;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }


    @Override
    public String toString() {
        return "NabException{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", extraData=" + extraData +
                '}';
    }
}
