/*
 * Gives the current auth token, client platform and user id, and requests a token through a
 * callback.
 */
package com.minonia.auth.api;

public interface AuthUserSession {
    interface AuthCallback {
        void onFailure();

        void onResponse(String str);
    }

    String getAuthToken();

    String getClientPlatform();

    String getUserUid();

    void requestAuthToken(AuthCallback authCallback);
}
