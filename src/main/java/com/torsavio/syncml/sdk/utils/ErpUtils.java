package com.torsavio.syncml.sdk.utils;

import android.content.Context;

import com.minonia.android.util.Logger;

/**
 * Error reporting of the sync SDK: exceptions that are handled or only reported are logged with
 * their kind and message, so a failed sync step leaves its trace.
 */
public final class ErpUtils {

    private static final String LOG_TAG = "ErpUtils";

    private static ErpUtils instance;

    private final Logger log;

    private ErpUtils(Logger log) {
        this.log = log;
    }

    /**
     * @return the shared instance, created with the first logger given
     */
    public static synchronized ErpUtils getInstance(Context context, Logger log) {
        if (instance == null) {
            instance = new ErpUtils(log);
        }
        return instance;
    }

    /**
     * Logs an exception the caller has handled.
     */
    public void handleException(Exception e) {
        log.e(LOG_TAG, "handled %s: %s", e, e.getClass().getSimpleName(), e.getMessage());
    }

    /**
     * Logs an exception the caller reports and goes on from.
     */
    public void reportException(Exception e) {
        log.e(LOG_TAG, "reported %s: %s", e, e.getClass().getSimpleName(), e.getMessage());
    }
}
