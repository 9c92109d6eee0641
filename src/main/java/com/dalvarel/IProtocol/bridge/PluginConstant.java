package com.dalvarel.IProtocol.bridge;

/**
 * Names of the shared preference file and key that list the deployed dex plugins.
 */
public final class PluginConstant {

    /** the shared preference file holding the plugin list */
    public static final String SP_FILENAME = "dex_plugins_file";

    /** the key of the string set naming each plugin's own preference file */
    public static final String DEX_PLUGINS = "dex_plugins";

    private PluginConstant() {
    }
}
