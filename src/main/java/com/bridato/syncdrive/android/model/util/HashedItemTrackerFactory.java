/*
 * Dagger factory that returns a fresh HashedItemTracker on every get(); the factory itself is one
 * shared instance, created when InstanceHolder is first loaded.
 */
package com.bridato.syncdrive.android.model.util;

import dagger.internal.Factory;

public final class HashedItemTrackerFactory implements Factory<Object> {
    private static final class InstanceHolder {
        private static final HashedItemTrackerFactory INSTANCE = new HashedItemTrackerFactory();
    }

    public static HashedItemTrackerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new HashedItemTracker();
    }
}
