package com.att.halox.common.core;

import com.att.halox.common.conf.PluginStatus;

/**
 * Told how a plugin call goes.
 */
public interface PluginListener {
    void onPluginStatus(PluginStatus status);
}
