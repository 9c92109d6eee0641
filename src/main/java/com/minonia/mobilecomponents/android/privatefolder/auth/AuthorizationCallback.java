/*
 * Callbacks for an authorization attempt: session still valid, completion, or failure with an
 * AuthorizationException.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth;

public interface AuthorizationCallback {
    void onSessionValid();

    void onComplete();

    void onAuthorizationError(AuthorizationException errorCode);
}
