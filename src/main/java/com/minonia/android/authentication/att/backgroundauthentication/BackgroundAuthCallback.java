/*
 * Receives an integer status and, through a separate call, a token, an account ID and an opt-in
 * flag.
 */
package com.minonia.android.authentication.att.backgroundauthentication;

public interface BackgroundAuthCallback {

    void onStatus(int status);
    void onCredentials(String token, String accountId, boolean optInStatus);
}
