package com.minonia.android.util;

import android.content.Context;

/**
 * Holds the application context together with a logger for context based helpers.
 */
public final class ContextUtils {
    private final Context context;
    private final Logger log;

    public ContextUtils(Context context, Logger log) {
        this.context = context;
        this.log = log;
    }
}
