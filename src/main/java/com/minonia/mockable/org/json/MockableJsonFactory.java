/*
 * Dagger Factory that creates a new MockableJson on each get() call. Being in the same package, it
 * can reach that class's package-private constructor. One factory instance is held by a nested
 * holder class.
 */
package com.minonia.mockable.org.json;

import dagger.internal.Factory;

public final class MockableJsonFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableJson();
    }

    public static MockableJsonFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableJsonFactory INSTANCE = new MockableJsonFactory();

        private SingletonHolder() {
        }

        static MockableJsonFactory getInstance() {
            return INSTANCE;
        }
    }
}
