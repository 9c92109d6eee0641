package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;

/**
 * Looks at one scanned class and tells the listener of any plugin it is.
 */
public interface ClzzProcessor {
    void processClazz(Class clazz, PluginDiscoveryListener observer);
}
