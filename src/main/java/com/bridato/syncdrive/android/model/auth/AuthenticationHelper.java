package com.bridato.syncdrive.android.model.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.Constants;

/**
 * Helper interface for authentication flows.
 *
 */
public interface AuthenticationHelper {
    /**
     * requests authentication, optionally forcing authentication even if the app currently has a
     * valid authentication stored
     *
     * @param forceAuth flag to force authentication
     * @return true if authentication is performed, false otherwise
     */
    boolean requestAuthentication(boolean forceAuth);

    /**
     * called on auth success
     *
     * @param lcid id
     * @param contextToken contextToken
     * @param overlay overlay
     * @return true if the user is the last logged in user
     */
    boolean onAuthSuccess2(@NonNull String lcid, @NonNull String contextToken, @Nullable String overlay);

    /**
     * releases resources after authentication
     */
    void releaseResources();

    /**
     * Gets the current authentication response stage.
     *
     * @return the current authentication response stage
     */
    Constants.AuthResponseStage getAuthResponseStage();

    /**
     * Sets the authentication response stage.
     *
     * @param authResponseStage the authentication response stage to set
     */
    void setAuthResponseStage(Constants.AuthResponseStage authResponseStage);
}
