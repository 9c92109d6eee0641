package com.att.halox.common.pluginBoss;

/**
 * The class processors the plugin scan runs each class through: endpoint overriders, IPlugin
 * plugins, and plugins reached by reflection.
 */
public final class ClazzUtils {

    private ClazzUtils() {
    }

    public static ClzzProcessor[] getClzzProcessors() {
        return new ClzzProcessor[]{new EndPointOverWriterProcessor(), new IpluginProcessor(), new ObjectPluginProcessor()};
    }
}
