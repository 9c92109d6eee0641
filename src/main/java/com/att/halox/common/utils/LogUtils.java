/*
 * Thin wrappers over android.util.Log, one per level from verbose to error. Each passes the
 * message through String.valueOf, so a null message is logged as the text "null".
 */
package com.att.halox.common.utils;

import android.util.Log;

/**
 * Log of the HaloX library, one method per level.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
