package com.bridato.syncdrive.android.model.auth;

import com.minonia.consentsdkapi.ConsentCompletion;

/**
 * Adds consent-based authentication and state queries to the basic helper.
 */
public interface ConsentAuthHelper extends AuthenticationHelper {
    /** @return the state if authentication with consent is in progress */
    boolean isAuthInProgress();

    /** @return the state if authentication with consent is requested */
    boolean isAuthRequested();

    /** Sets the sync pending state */
    void setSyncPending(boolean isSyncPending);

    /**
     * Performs authentication with consent specified by forceConsent.
     *
     * @param forceConsent - flag to specify if consent should be forced
     * @param consentListener - consent listener
     * @return false if request cannot be performed otherwise true
     */
    boolean authenticateWithConsent(
            boolean forceConsent, ConsentCompletion consentListener);

    /** @return true if consent is granted. */
    boolean isConsentGranted();

    /** Resets the consent state in the storage */
    void resetConsent();
}
