package com.bridato.syncdrive.android.model.auth;

/**
 * Interface to notify authentication.
 *
 */
public interface AuthCallback {

    /**
     * Notifies the authentication has succeeded
     */
    void onAuthSucceed();

    /**
     * Handles authentication errors
     *
     * @param exception the exception
     * @return true if the error is handled, false otherwise
     */
    boolean handleAuthError(Exception exception);

    /**
     * Notifies the authentication has failed
     */
    void onAuthFailed();
}
