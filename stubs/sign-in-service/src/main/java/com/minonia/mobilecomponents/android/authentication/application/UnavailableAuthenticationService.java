/*
 * Stand-in for the sign-in service behind the authentication capability, which the tree does not hold
 * (a sign-in service is not rebuilt). A plain stand-in: no authorization url is ever handed out, so
 * the onboarding's authentication never starts and the user stays signed out.
 */
package com.minonia.mobilecomponents.android.authentication.application;

import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UnavailableAuthenticationService implements AuthenticationService {

    private static final String TAG = "AuthenticationService";

    /** Sign-in is unavailable: the callback is never called. */
    @Override
    public void authenticate(Function2<String, CustomTabsIntent, Unit> callback) {
        Log.w(TAG, "sign-in is unavailable; authentication not started");
    }

    /** Nothing is in progress to drop. */
    @Override
    public void release() {
    }
}
