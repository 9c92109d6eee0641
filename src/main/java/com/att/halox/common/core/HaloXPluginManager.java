package com.att.halox.common.core;

import android.content.Context;

/**
 * Finds the HaloX plugins and runs one by its id.
 */
public interface HaloXPluginManager {
    void destroyPlugin(Context context);

    void invokePlugin(Context context, String pluginID, String flag, Object data);

    boolean isPluginAvaiable(String pluginID);
}
