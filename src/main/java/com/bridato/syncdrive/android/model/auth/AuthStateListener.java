package com.bridato.syncdrive.android.model.auth;

/**
 * Gets notified about the authentication state.
 *
 */
public interface AuthStateListener {

    /**
     * Called when authentication starts.
     */
    void onAuthStarted();

    /**
     * Called when authentication stops.
     */
    void onAuthStopped();
}
