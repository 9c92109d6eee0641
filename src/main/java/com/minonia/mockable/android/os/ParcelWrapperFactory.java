/*
 * Supplies ParcelWrapper objects, whose one method obtains a pooled Message, to Dagger; the
 * factory is a single shared instance, and each get returns a new wrapper.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class ParcelWrapperFactory implements Factory {
    public static ParcelWrapperFactory getInstance() {
        return ParcelWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new ParcelWrapper();
    }

    private static final class InstanceHolder {
        private static final ParcelWrapperFactory INSTANCE = new ParcelWrapperFactory();

        static ParcelWrapperFactory getInstance() {
            return ParcelWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
