package com.att.halox.common.core;

import androidx.biometric.BiometricPrompt;

/**
 * Result of a biometric prompt: succeeded, not recognised, or an error.
 */
public interface BiometricResponseListener {
    void onBioAuthenticationErrorFailed(int code0, CharSequence charSequence1);

    void onBioAuthenticationFailed();

    void onBioAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult);
}
