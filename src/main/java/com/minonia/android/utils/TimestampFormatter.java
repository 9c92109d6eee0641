/*
 * Formats epoch milliseconds with a fresh SimpleDateFormat per call, in the default time zone,
 * ending with a numeric zone offset.
 */
package com.minonia.android.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimestampFormatter {

    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(final long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        return sdf.format(new Date(timestamp));
    }
}
