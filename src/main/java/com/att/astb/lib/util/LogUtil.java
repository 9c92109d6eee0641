package com.att.astb.lib.util;

import android.util.Log;

/**
 * Debug log of the sign-in SDK, under one tag.
 */
public final class LogUtil {

    private static final String TAG = "HaloCSDK";

    private LogUtil() {
    }

    public static void LogMe(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
