/*
 * Process-wide provider instance that hands out trackers for random-access files. Each get creates
 * a new tracker, so sharing depends on whoever caches the result.
 */
package com.minonia.mobilecomponents.android.storage.io;

import dagger.internal.Factory;

public final class RandomAccessFileTrackerProvider implements Factory {
    private final static class SingletonHolder {
        /**
         * The holder class builds the instance on the first getInstance call, and class
         * initialization makes this happen only once.
         */
        private static final RandomAccessFileTrackerProvider instance = new RandomAccessFileTrackerProvider();
    }

    public static RandomAccessFileTrackerProvider getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new RandomAccessFileTracker();
    }
}
