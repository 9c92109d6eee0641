package com.minonia.mobilecomponents.android.snc.utils;

import android.text.TextUtils;

/**
 * Checks on configuration values before they are converted.
 */
public class ConverterUtils {

    /**
     * Throws IllegalArgumentException for a null or empty value, which no converter can read.
     */
    public static void checkValue(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("empty configuration value");
        }
    }
}
