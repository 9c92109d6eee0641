package com.minonia.mobilecomponents.android.thumbnailmanager.utils;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.io.ReusableBufferedStream;

import java.util.ArrayList;

/**
 * A simple object pooling class. To alleviate GC a bit, bitmaps and buffers can be reused. 
 */
public final class ObjectPool<T> {
    /** Cached objects list. */
    private ArrayList<T> pool;

    /** Max size of object pool cache. */
    private int capacity;

    /** Pool name. */
    String name;

    /** logger service. **/
    private Logger2 logger;

    /** counter of acquire calls. **/
    private int acquireCount;

    /** counter of reuse occurrences. **/
    private int reuseCount;

    /**
     * c'tor.
     *
     * @param name
     *            name of the ObjectPool instance.
     */
    public ObjectPool(final String name) {
        // Holds at most 20 idle objects by default; setCapacity can change this.
        capacity = 20;
        pool = new ArrayList<>(capacity);
        this.name = name;
    }

    public void setLogger(Logger2 logger) {
        this.logger = logger;
    }

    /**
     * Returns object from the pool, or NULL.
     *
     * @return T
     *            object
     */
    public synchronized T acquire() {
        // Counts every call, including ones that find the pool empty, for the reuse ratio logged
        // below.
        ++acquireCount;
        if (pool.isEmpty()) {
            return null;
        }

        // Takes the oldest entry, so objects are handed out in first-in, first-out order.
        final T object = pool.remove(0);
        if (logger != null) {
            ++reuseCount;
            // Logs once every 500 reuses, e.g. aC 1000 and rC 500 give r 0.5.
            if (reuseCount % 500 == 0) {
                logger.debug("ObjectPoolFactory", "%s: {aC: %d, rC: %d, r: %s}",
                        name,
                        acquireCount,
                        reuseCount,
                        acquireCount != 0 ? ((double) reuseCount / (double) acquireCount) : "N/A");
            }
        }

        return object;
    }

    /**
     * Clears the object pool. After that the GC can free related allocations
     * at any time.
     */
    public synchronized void clear() {
        if (logger != null) {
            logger.debug("ObjectPoolFactory", "clear, %s.poolSize: %d", name, pool.size());
        }
        pool.clear();
    }

    public synchronized void release(final ReusableBufferedStream object)
    {
        // When full, the oldest entry is dropped to make room, so the newest object is always
        // kept.
        if (pool.size() >= capacity)
            pool.remove(0);
        // Unchecked cast; the pool's element type must be ReusableBufferedStream.
        pool.add((T) object);
    }

    public synchronized void setCapacity(final int capacity)
    {
        this.capacity = capacity;
    }
}
