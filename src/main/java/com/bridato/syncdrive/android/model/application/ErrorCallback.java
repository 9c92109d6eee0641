package com.bridato.syncdrive.android.model.application;

/**
 * Callback for reporting failures as a message string.
 */
public interface ErrorCallback {
    /**
     * Notify that something went wrong.
     *
     * @param message the error message
     */
    void onError(String message);
}
