package com.att.halox.common.pluginBoss.RemoteConfigurations;

import android.content.Context;

public class RemotePluginSynchronizer {

    /**
     * Only sets up the cached local dex plugin directory path.
     */
    public static void SynchronizePlugin(Context context) {
        // initializes the cached local dex plugin directory path
        RemoteDexPluginHelper.getLocalDexPluginFileAbsDirectory(context);
    }
}
