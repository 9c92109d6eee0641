package com.minonia.android.utils;

import com.minonia.android.util.Logger2;

/**
 * Logging helper bound to the app's logger.
 */
public class LogUtils {

    private final Logger2 log;

    public LogUtils(Logger2 log) {
        this.log = log;
    }
}
