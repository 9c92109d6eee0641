/*
 * Stream pool capacity, and the counter interval between pool metric logs.
 */
package com.minonia.android.utils.bitmap;

public final class BitmapConstants {
    public static final int POOL_SIZE = 20;
    public static final int METRICS_INTERVAL = 500;
}
