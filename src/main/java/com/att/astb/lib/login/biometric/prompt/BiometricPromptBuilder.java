/*
 * Collects the prompt texts through chained setters, then build returns an inner Prompt whose
 * setCallback checks the hardware, builds the androidx prompt info and starts authentication,
 * routing each androidx result to one BiometricCallback method. The Prompt reads the builder's
 * fields only when setCallback runs, so a setter called after build still changes what is shown.
 */
package com.att.astb.lib.login.biometric.prompt;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.att.astb.lib.login.biometric.BiometricCallback;

/**
 * Builds the system biometric prompt for a screen: title, subtitle, description and the text of
 * the negative button. The built prompt is shown once its callback is set.
 */
public class BiometricPromptBuilder {

    /**
     * Used both for the capability check and as the host of the androidx prompt.
     */
    private final FragmentActivity activity;
    private String title;
    private String subtitle;
    private String description;
    private String negativeButtonText;

    public BiometricPromptBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public BiometricPromptBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BiometricPromptBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public BiometricPromptBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public BiometricPromptBuilder setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public Prompt build() {
        return new Prompt();
    }

    /**
     * The configured prompt; setCallback shows it and reports the outcome to the callback. A
     * device without usable biometrics is reported as not supported at once.
     */
    public final class Prompt {

        public void setCallback(final BiometricCallback callback) {
            // Only BIOMETRIC_SUCCESS proceeds; any other status, such as no enrolled biometrics,
            // ends here with onNotSupported and no prompt is shown. The callback must not be null.
            if (BiometricManager.from(activity).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                callback.onNotSupported();
                return;
            }
            // The androidx builder rejects an empty title or an empty negative button text, so
            // both setters must be called before setCallback.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(description)
                    .setNegativeButtonText(negativeButtonText)
                    .build();
            new BiometricPrompt(activity, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    callback.onAuthenticated();
                }

                @Override
                public void onAuthenticationFailed() {
                    // Called for a single unrecognised attempt while the prompt stays open, so
                    // onFailed can fire several times before a final result.
                    callback.onFailed();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Both the negative button and the user backing out count as a cancel;
                    // ERROR_CANCELED, raised when the system stops the prompt, is reported as a
                    // dismissal instead.
                    switch (errorCode) {
                        case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                        case BiometricPrompt.ERROR_USER_CANCELED:
                            callback.onCancelled();
                            break;
                        case BiometricPrompt.ERROR_CANCELED:
                            callback.onDismissed();
                            break;
                        // Temporary and permanent lockout both map to onLockout, so the callback
                        // cannot tell them apart.
                        case BiometricPrompt.ERROR_LOCKOUT:
                        case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                            callback.onLockout();
                            break;
                        case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                        case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                        case BiometricPrompt.ERROR_NO_BIOMETRICS:
                            callback.onNotSupported();
                            break;
                        // Any other code passes through with the system's own code and message.
                        default:
                            callback.onError(errorCode, errString);
                            break;
                    }
                }
            }).authenticate(promptInfo);
        }
    }
}
