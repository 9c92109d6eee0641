/*
 * Keeps up to POOL_SIZE idle objects: acquire hands out the oldest or null when empty, and release
 * appends one. Both methods are synchronized on the pool, and metrics are logged only after a
 * logger is set.
 */
package com.minonia.android.utils.bitmap;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;

/**
 * Thread-safe Buffered stream pool for image operations.
 */
public final class ObjectPool<T> {
    String tag = "BitmapStream";
    private ArrayList<T> pool = new ArrayList<T>(BitmapConstants.POOL_SIZE);

    /* metrics */
    private int acquireCount;
    private int releaseCount;
    private Logger2 logger;

    public ObjectPool() {
    }

    public synchronized T acquire() {
        acquireCount++;
        if (pool.isEmpty()) return null;
        T obj = pool.remove(0);
        if (null == logger) return obj;
        if (0 == (++releaseCount % BitmapConstants.METRICS_INTERVAL)) {
            logger.info("ObjectPoolFactory", "%s: {aC: %d, rC: %d, r: %s}", tag, acquireCount, releaseCount,
                    acquireCount != 0 ? (double) releaseCount / acquireCount : "N/A");
        }
        return obj;
    }

    public synchronized void release(BufferedBitmapStream obj) {
        // At capacity the oldest entry is dropped first, so the list never holds more than
        // POOL_SIZE items.
        if (pool.size() >= BitmapConstants.POOL_SIZE) {
            pool.remove(0);
        }
        pool.add((T) obj);
    }

    public void setLogger(final Logger2 logger) {
        this.logger = logger;
    }
}
