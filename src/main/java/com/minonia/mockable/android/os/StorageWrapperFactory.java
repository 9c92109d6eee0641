/*
 * Gives Dagger a new StorageWrapper per get; getInstance returns the one factory, created when the
 * nested InstanceHolder class is initialised.
 */
package com.minonia.mockable.android.os;

import dagger.internal.Factory;

public final class StorageWrapperFactory implements Factory {
    public static StorageWrapperFactory getInstance() {
        return StorageWrapperFactory.InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        // Nothing is cached, so two requests yield two distinct objects.
        return new StorageWrapper();
    }

    private static final class InstanceHolder {
        private static final StorageWrapperFactory INSTANCE = new StorageWrapperFactory();

        static StorageWrapperFactory getInstance() {
            return StorageWrapperFactory.InstanceHolder.INSTANCE;
        }
    }
}
