/*
 * Dagger Factory that returns a new ManageStorageUtils from the storage plans analytics events
 * package on each get() call. One factory instance is kept in a nested holder class and is created
 * on first getInstance().
 */
package com.minonia.mockable.java.text;

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;

import dagger.internal.Factory;

public final class AnalyticsEventFactory implements Factory {

    @Override
    public final Object get() {
        return new ManageStorageUtils();
    }

    public static AnalyticsEventFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final AnalyticsEventFactory INSTANCE = new AnalyticsEventFactory();

        private SingletonHolder() {
        }

        static AnalyticsEventFactory getInstance() {
            return INSTANCE;
        }

    }
}
