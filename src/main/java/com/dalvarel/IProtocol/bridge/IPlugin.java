package com.dalvarel.IProtocol.bridge;

/**
 * A plugin a host can find and run: its id, install, run with a flag and two arguments, and
 * uninstall.
 */
public interface IPlugin {
    String PluginID();

    void installPlugin();

    Object runPlugin(String flag, Object context, Object data);

    void uninstallPlugin();
}
