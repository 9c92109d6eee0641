/*
 * Checks user registration and device support for a Context, and runs authorization that reports
 * to an AuthorizationCallback.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth;

import android.content.Context;

public interface PrivateFolderAuth {
    boolean isUserRegistered(Context context);

    boolean isDeviceSupported(Context context);

    void authorize(AuthorizationCallback authorizationCallback, Context context, boolean doFetchAndSetTokens);
}
