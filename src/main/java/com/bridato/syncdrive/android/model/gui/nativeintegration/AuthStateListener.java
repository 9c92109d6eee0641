package com.bridato.syncdrive.android.model.gui.nativeintegration;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;

/**
 * Listener interface used for the login, authZ and auth token refresh service.
 */

public interface AuthStateListener {

    /**
     * Called if the auth token refresh was processed and succeed.
     */

    void onAuthSucceed();

    /**
     * Called if the auth token refresh was processed and failed with stage.
     * 
     * @param stage failure
     */
    void onAuthFailed(AuthResponseStage stage, boolean doCloseApp);

    /**
     * Called if the auth was processed with read-only access.
     */
    void onAuthReadOnly(boolean isGuestAccount);

    /**
     * Forces to close the application
     */
    void closeApp();
}
