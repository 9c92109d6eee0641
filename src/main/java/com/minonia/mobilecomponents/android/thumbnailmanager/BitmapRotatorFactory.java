/*
 * Dagger factory kept as a lazily created singleton; each get() call builds a fresh BitmapRotator.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import dagger.internal.Factory;

/* Factory service holder for task rotator operations */
public final class BitmapRotatorFactory implements Factory {
    /**
     * The holder class is loaded only on the first getInstance() call, so the instance is created
     * once without explicit locking.
     */
    private static final class SingletonHolder {
        private static final BitmapRotatorFactory instance = new BitmapRotatorFactory();

        private SingletonHolder() {
        }
    }

    public static BitmapRotatorFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new BitmapRotator();
    }
}
