/*
 * Hands out a new ProcessWrapper on each get call, from a factory that getInstance keeps as one
 * object inside a nested holder class.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class ProcessWrapperFactory implements Factory {
    public static ProcessWrapperFactory getInstance() {
        return ProcessWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        // The wrapper has no members, so separate instances are interchangeable.
        return new ProcessWrapper();
    }

    private static final class InstanceHolder {
        private static final ProcessWrapperFactory INSTANCE = new ProcessWrapperFactory();

        static ProcessWrapperFactory getInstance() {
            return ProcessWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
