/*
 * Holds one row of the RemoteErrors table, one text field per column except _id, filled in
 * directly by RemoteConfigLoader.
 */
package com.att.halox.HaloCHotUpdate.utils;

/**
 * How one error is shown, from the remote configuration: its text, type and icon, and title,
 * message, footer and action in English and Spanish.
 */
public class RemoteJsonErrorConfig {

    /**
     * Package-private so that RemoteConfigLoader can set the fields without setters, while code
     * outside the package can only read them. Any field is null when its column holds NULL.
     */
    String error;
    String errorDescription;
    String errorType;
    String errorIcon;
    String errorTitleEnglish;
    String errorTitleSpanish;
    String errorMessageEnglish;
    String errorMessageSpanish;
    String errorFooterEnglish;
    String errorFooterSpanish;
    String errorActionEnglish;
    String errorActionSpanish;

    /**
     * Each getter returns the stored value as it is, with no fallback between the English and
     * Spanish variants.
     */
    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorIcon() {
        return errorIcon;
    }

    public String getErrorTitleEnglish() {
        return errorTitleEnglish;
    }

    public String getErrorTitleSpanish() {
        return errorTitleSpanish;
    }

    public String getErrorMessageEnglish() {
        return errorMessageEnglish;
    }

    public String getErrorMessageSpanish() {
        return errorMessageSpanish;
    }

    public String getErrorFooterEnglish() {
        return errorFooterEnglish;
    }

    public String getErrorFooterSpanish() {
        return errorFooterSpanish;
    }

    public String getErrorActionEnglish() {
        return errorActionEnglish;
    }

    public String getErrorActionSpanish() {
        return errorActionSpanish;
    }
}
