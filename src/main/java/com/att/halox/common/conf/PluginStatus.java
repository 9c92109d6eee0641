package com.att.halox.common.conf;

/**
 * Stages of a plugin call reported to a PluginListener.
 */
public enum PluginStatus {
    PLUGIN_NOT_FOUND, PLUGIN_PREPROCESS, PLUGIN_FOUND, PLUGIN_INVOKE_COMPLETE
}
