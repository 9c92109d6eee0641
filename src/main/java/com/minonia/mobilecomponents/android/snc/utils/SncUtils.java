package com.minonia.mobilecomponents.android.snc.utils;

import com.minonia.android.util.Logger2;

/**
 * Helpers for the SNC configuration, bound to the app's logger.
 */
public class SncUtils {

    private final Logger2 log;

    public SncUtils(Logger2 log) {
        this.log = log;
    }
}
