package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.core.PluginDiscoveryListener;

/**
 * A way of finding plugins on the device; each one found goes to the listener.
 */
public abstract class DroidDeviceLogicPluginFinder {

    public abstract void doPluginDiscover(Context context, PluginDiscoveryListener listener);

    public final void discoverPlugin(Context context, PluginDiscoveryListener listener) {
        doPluginDiscover(context, listener);
    }
}
