package com.att.halox.common.pluginBoss;

import android.content.Context;

import sdk.plugin.util.scan.listener.ScanListener;

import com.att.halox.common.pluginBoss.RemoteConfigurations.PluginFilesCleaner;
import com.att.halox.common.pluginBoss.RemoteConfigurations.RemotePluginSynchronizer;

/**
 * On each scan callback, runs PluginFilesCleaner.cleanPlugin and then
 * RemotePluginSynchronizer.SynchronizePlugin with the same context, in that order.
 */
public class HaloXInternalScannser implements ScanListener<Context> {
    @Override
    public void onScan(Context context) {
        // clean plugins first.. and then synchronizing..
        PluginFilesCleaner.cleanPlugin(context);

        // synchronize to local device
        RemotePluginSynchronizer.SynchronizePlugin(context);
    }
}
