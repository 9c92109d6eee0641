/*
 * Receives the outcome of a biometric prompt; BiometricPromptBuilder.Prompt.setCallback translates
 * the system prompt's results into these methods.
 */
package com.att.astb.lib.login.biometric;

/**
 * Events of a biometric prompt.
 */
public interface BiometricCallback {
    void onAuthenticated();

    void onCancelled();

    void onDismissed();

    void onError(int code, CharSequence error);

    void onFailed();

    void onHelp(int helpCode, CharSequence helpString);

    void onLockout();

    void onNotSupported();
}
