package com.minonia.consentsdkapi;

/**
 * Told how the consent step of sign-in ended: onSuccess once authentication with consent went
 * through, onFailure when it did not.
 */
public interface ConsentCompletion {
    void onSuccess();

    void onFailure();
}
