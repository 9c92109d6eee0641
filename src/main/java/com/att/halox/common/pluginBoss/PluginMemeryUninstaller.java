package com.att.halox.common.pluginBoss;

/**
 * Drops a plugin from memory by its id.
 */
public interface PluginMemeryUninstaller {
    void uninstallPlugin(String pluginID);
}
