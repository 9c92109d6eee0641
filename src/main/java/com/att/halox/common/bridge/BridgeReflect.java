/*
 * Holds one reflected plugin as an immutable record: the plugin id, the target object and three
 * Method handles, all fixed in the constructor with no null checks.
 */
package com.att.halox.common.bridge;

import java.lang.reflect.Method;

/**
 * A plugin reached by reflection: its id, the plugin object and its install, run and uninstall
 * methods.
 */
public class BridgeReflect {

    private final String plugin_id;
    private final Object objectItself;
    private final Method lMethod_installPlugin;
    private final Method lMethod_runPlugin;
    private final Method lMethod_uninstallPlugin;

    public BridgeReflect(String plugin_id, Object objectItself, Method lMethod_installPlugin, Method lMethod_runPlugin,
                         Method lMethod_uninstallPlugin) {
        this.plugin_id = plugin_id;
        this.objectItself = objectItself;
        this.lMethod_installPlugin = lMethod_installPlugin;
        this.lMethod_runPlugin = lMethod_runPlugin;
        this.lMethod_uninstallPlugin = lMethod_uninstallPlugin;
    }

    public String getPlugin_id() {
        return plugin_id;
    }

    public Object getObjectItself() {
        return objectItself;
    }

    /**
     * To run the plugin, pass getObjectItself() as the receiver to Method.invoke; for a static
     * method that receiver is ignored.
     */
    public Method getlMethod_runPlugin() {
        return lMethod_runPlugin;
    }
}
