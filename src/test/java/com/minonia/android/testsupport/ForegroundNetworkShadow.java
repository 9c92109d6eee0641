package com.minonia.android.testsupport;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * A device's networks are in the foreground from the start: Robolectric's default network lacks that capability
 * until a test adds it, which is too late for the online state the app decides while its Application is created.
 */
@Implements(ConnectivityManager.class)
public class ForegroundNetworkShadow extends ShadowConnectivityManager {

    @Implementation
    @Override
    protected NetworkCapabilities getNetworkCapabilities(Network network) {
        NetworkCapabilities capabilities = super.getNetworkCapabilities(network);
        if (capabilities != null) {
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        }
        return capabilities;
    }
}
