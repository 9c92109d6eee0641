/*
 * Factory singleton that hands out a new ObserverStore on every get call; the holder class creates
 * the single factory instance on the first getInstance.
 */
package com.minonia.mobilecomponents.android.assetscanner.observerstore;

import dagger.internal.Factory;

public final class ObserverStoreFactory implements Factory {

    private static final class SingletonHolder {
        private static final ObserverStoreFactory INSTANCE = new ObserverStoreFactory();

        static ObserverStoreFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ObserverStoreFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new ObserverStore();
    }
}
