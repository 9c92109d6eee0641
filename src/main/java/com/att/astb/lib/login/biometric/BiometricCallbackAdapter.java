/*
 * Adapts the androidx prompt callback to BiometricAuthHelper.AuthCallback, forwarding errors and
 * successful results unchanged to the wrapped callback.
 */
package com.att.astb.lib.login.biometric;

import androidx.biometric.BiometricPrompt;

final class BiometricCallbackAdapter extends BiometricPrompt.AuthenticationCallback {
    final BiometricAuthHelper.AuthCallback callback;

    BiometricCallbackAdapter(BiometricAuthHelper.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errCode, CharSequence errString) {
        callback.onAuthenticationError(errCode, errString);
    }

    /**
     * Intentionally empty, so a rejected attempt is not reported and the caller hears only a final
     * error or success.
     */
    @Override
    public final void onAuthenticationFailed() {

    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        callback.onAuthenticationSuccessful(result);
    }
}
