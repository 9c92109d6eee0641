package com.att.halox.common.core;

import com.att.halox.common.bridge.BridgeReflect;
import com.dalvarel.IProtocol.bridge.IPlugin;

/**
 * Told of each plugin found: one built on IPlugin, or one reached by reflection.
 */
public interface PluginDiscoveryListener {
    void onObjectBasedPluginFound(BridgeReflect reflect);

    void onXPluginFound(IPlugin interfaze);
}
