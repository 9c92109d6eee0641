/*
 * Dagger Factory that returns a new, memberless MockableString on every get() call. Its single
 * shared instance is created lazily when getInstance() first touches the nested holder class.
 */
package com.minonia.mockable.java.lang;

import dagger.internal.Factory;

public final class MockableStringFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableString();
    }

    public static MockableStringFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableStringFactory INSTANCE = new MockableStringFactory();

        private SingletonHolder() {
        }

        static MockableStringFactory getInstance() {
            return INSTANCE;
        }
    }
}
