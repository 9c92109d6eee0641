package com.att.halox.plugin.utils;

import android.util.Log;

/**
 * Log of the EAP-AKA plugin: LogMe for debug output under the plugin's tag, e for errors.
 */
public final class LogUtil {

    private static final String TAG = "HaloXPlugin";

    private LogUtil() {
    }

    public static void LogMe(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
