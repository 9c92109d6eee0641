/*
 * Dagger Factory that builds a new MockableGson on each get() call. The factory itself is one
 * shared instance, created by the nested holder class the first time getInstance() is called.
 */
package com.minonia.mockable.google.gson;

import dagger.internal.Factory;

public final class MockableGsonFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableGson();
    }

    public static MockableGsonFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableGsonFactory INSTANCE = new MockableGsonFactory();

        private SingletonHolder() {
        }

        static MockableGsonFactory getInstance() {
            return INSTANCE;
        }
    }
}
