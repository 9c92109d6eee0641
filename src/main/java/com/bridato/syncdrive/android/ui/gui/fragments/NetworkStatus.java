package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.android.networkmanager.reachability.Reachability;

/**
 * Tells a list whether the device is without any network connection now.
 */
public class NetworkStatus {

    private final Reachability reachability;

    public NetworkStatus(Reachability reachability) {
        this.reachability = reachability;
    }

    /** True when no network of any type is connected. */
    public boolean isDisconnected() {
        return !reachability.isAvailable("Any");
    }
}
