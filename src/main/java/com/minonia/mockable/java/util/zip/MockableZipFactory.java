/*
 * Dagger Factory that returns a new, memberless MockableZip on every get() call. Its single shared
 * instance is created lazily when getInstance() first touches the nested holder class.
 */
package com.minonia.mockable.java.util.zip;

import dagger.internal.Factory;

public final class MockableZipFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableZip();
    }

    public static MockableZipFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableZipFactory INSTANCE = new MockableZipFactory();

        private SingletonHolder() {
        }

        static MockableZipFactory getInstance() {
            return INSTANCE;
        }
    }
}
