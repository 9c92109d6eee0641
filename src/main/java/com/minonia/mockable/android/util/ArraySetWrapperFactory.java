/*
 * Hands Dagger a new ArraySetWrapper per get from a factory that exists once, kept in a nested
 * holder class initialised on first use.
 */
package com.minonia.mockable.android.util;

import dagger.internal.Factory;

public final class ArraySetWrapperFactory implements Factory {
    public static ArraySetWrapperFactory getInstance() {
        return ArraySetWrapperFactory.InstanceHolder.getInstance();
    }
    @Override
    public final Object get() {
        return new ArraySetWrapper();
    }
    private static final class InstanceHolder {
        private static final ArraySetWrapperFactory INSTANCE = new ArraySetWrapperFactory();
        static ArraySetWrapperFactory getInstance() {
            return ArraySetWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
