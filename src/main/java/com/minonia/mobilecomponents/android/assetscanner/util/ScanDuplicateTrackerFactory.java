/*
 * Singleton Dagger factory whose get returns a fresh ScanDuplicateTracker each time, so trackers
 * obtained through it share no hash sets.
 */
package com.minonia.mobilecomponents.android.assetscanner.util;

import dagger.internal.Factory;

public final class ScanDuplicateTrackerFactory implements Factory {

    private static final class SingletonHolder {
        private static final ScanDuplicateTrackerFactory INSTANCE = new ScanDuplicateTrackerFactory();

        static ScanDuplicateTrackerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ScanDuplicateTrackerFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new ScanDuplicateTracker();
    }
}
