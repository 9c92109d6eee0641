/*
 * Receives notice that a login has started, succeeded or failed.
 */
package com.minonia.android.authentication.ssoauth;

public interface SsoAuthListener {

    public void onLoginStarted();

    public void onLoginSucceeded();

    public void onLoginFailed();

}
