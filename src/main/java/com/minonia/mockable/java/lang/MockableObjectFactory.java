/*
 * Dagger Factory that returns a new MockableObject, the replaceable system clock, on each get()
 * call. The factory itself is one instance, created when the holder class is first initialised.
 */
package com.minonia.mockable.java.lang;

import dagger.internal.Factory;

public final class MockableObjectFactory implements Factory {

    @Override
    public final Object get() {
        return new MockableObject();
    }

    public static MockableObjectFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final MockableObjectFactory INSTANCE = new MockableObjectFactory();

        private SingletonHolder() {
        }

        static MockableObjectFactory getInstance() {
            return INSTANCE;
        }
    }
}
