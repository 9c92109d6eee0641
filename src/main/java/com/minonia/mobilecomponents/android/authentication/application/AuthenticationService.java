package com.minonia.mobilecomponents.android.authentication.application;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The authentication service of the app, as the authentication capability registers it with the
 * mobile services. The capability hands it the onboarding's authenticate and release calls.
 */
public interface AuthenticationService {

    /**
     * Starts the authentication; the callback gets the url to open and the in-app browser intent
     * to open it with.
     */
    void authenticate(Function2<String, CustomTabsIntent, Unit> callback);

    /** Drops the authentication in progress, so a later authenticate starts afresh. */
    void release();
}
