/*
 * Error display texts keyed by a code fixed at construction: errorCode has no setter, while every
 * other text starts null and is filled in through its setter.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * How an error is shown to the user: its text, type, icon, and title, message, footer and action in the current language.
 */
public class ErrorInfo {

    private String errorMessage;
    private String errorTitle;
    private String errorIcon;
    private String errorCode;
    private String errorAction;
    /**
     * errorDesc is kept apart from errorMessage; each has its own getter and setter, and neither
     * is filled from the other.
     */
    private String errorDesc;
    private String errorFooter;
    private String errorType;

    /**
     * The code is stored as given, null included; nothing here looks up the texts that belong to
     * it.
     */
    public ErrorInfo(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorIcon() {
        return errorIcon;
    }

    public void setErrorIcon(String errorIcon) {
        this.errorIcon = errorIcon;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorAction() {
        return errorAction;
    }

    public void setErrorAction(String errorAction) {
        this.errorAction = errorAction;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorFooter() {
        return errorFooter;
    }

    public void setErrorFooter(String errorFooter) {
        this.errorFooter = errorFooter;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }
}
