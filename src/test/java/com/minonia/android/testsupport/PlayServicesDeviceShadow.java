package com.minonia.android.testsupport;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device with Google Play services: Robolectric has none, so installing the security provider
 * fails there; on such a device it is already up to date and the install returns normally.
 */
@Implements(value = ProviderInstaller.class, isInAndroidSdk = false)
public class PlayServicesDeviceShadow {

    @Implementation
    protected static void installIfNeeded(Context context) {
    }
}
