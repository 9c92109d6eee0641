/*
 * Dagger Factory that returns a new MockableFile, the replaceable source of File objects and
 * existence checks, on each get() call. A single shared factory lives in a nested holder class.
 */
package com.minonia.mockable.java.io;

import dagger.internal.Factory;

public final class MockableFileFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableFile();
    }

    public static MockableFileFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableFileFactory INSTANCE = new MockableFileFactory();

        private SingletonHolder() {
        }

        static MockableFileFactory getInstance() {
            return INSTANCE;
        }
    }
}
