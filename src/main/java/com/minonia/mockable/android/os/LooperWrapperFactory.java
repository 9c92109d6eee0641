/*
 * Gives Dagger a fresh LooperWrapper on each get; that wrapper creates handlers for a given looper
 * and callback, and this factory is one shared object.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class LooperWrapperFactory implements Factory {
    public static LooperWrapperFactory getInstance() {
        return LooperWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new LooperWrapper();
    }

    private static final class InstanceHolder {
        private static final LooperWrapperFactory INSTANCE = new LooperWrapperFactory();

        static LooperWrapperFactory getInstance() {
            return LooperWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
