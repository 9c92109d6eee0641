/*
 * Dagger Factory that returns a new, memberless MockableStream on every get() call. Its single
 * shared instance is created lazily when getInstance() first touches the nested holder class.
 */
package com.minonia.mockable.java.io;

import dagger.internal.Factory;

public final class MockableStreamFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableStream();
    }

    public static MockableStreamFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableStreamFactory INSTANCE = new MockableStreamFactory();

        private SingletonHolder() {
        }

        static MockableStreamFactory getInstance() {
            return INSTANCE;
        }
    }
}
