package com.minonia.android.auth.att;

/**
 * Receives the outcome of an authentication attempt.
 */
public interface AttCallback {

    void onResult(int status, AuthenticationError error);

    void onError(int grantFlow, String message);

}
