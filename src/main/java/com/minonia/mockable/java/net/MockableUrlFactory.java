/*
 * Dagger Factory that returns a new, memberless MockableUrl on every get() call. The shared
 * factory instance is created when getInstance() first initialises the holder class.
 */
package com.minonia.mockable.java.net;

import dagger.internal.Factory;

public final class MockableUrlFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableUrl();
    }

    public static MockableUrlFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableUrlFactory INSTANCE = new MockableUrlFactory();

        private SingletonHolder() {
        }

        static MockableUrlFactory getInstance() {
            return INSTANCE;
        }
    }
}
