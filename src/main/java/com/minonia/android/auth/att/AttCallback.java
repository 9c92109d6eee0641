/*
 * Callback that reports an authentication outcome for a numeric type, either an error or a token.
 */
package com.minonia.android.auth.att;

public interface AttCallback {

    void authenticationError(int type, AuthenticationError error);

    void authenticationSuccess(int type, String token);

}
