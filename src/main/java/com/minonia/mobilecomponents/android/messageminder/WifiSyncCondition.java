/*
 * Allows message sync unless the Wi-Fi-only preference is on and the reachability monitor does not
 * allow the WiFi network.
 */
package com.minonia.mobilecomponents.android.messageminder;

import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;

public final class WifiSyncCondition implements MessageSyncCondition {
    private final ReachabilityMonitor connectivity;
    private final MessageMinderApi settings;

    public WifiSyncCondition(ReachabilityMonitor connectivity,
                             MessageMinderApi settings) {
        this.connectivity = connectivity;
        this.settings = settings;
    }

    @Override
    public final boolean isSyncAllowed() {
        // The check short-circuits, so the monitor is only queried when the preference is on. In
        // that case sync stays blocked until isNetworkAllowed("WiFi") returns true.
        return !settings.isWifiOnlyPreference() || connectivity.isNetworkAllowed("WiFi");
    }
}
