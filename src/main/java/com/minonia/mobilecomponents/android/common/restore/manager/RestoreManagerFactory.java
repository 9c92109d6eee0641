/*
 * Dagger factory shared as a single instance, while each get() call builds a new RestoreManager,
 * so callers never share a manager through this factory.
 */
package com.minonia.mobilecomponents.android.common.restore.manager;

import dagger.internal.Factory;

/**
 * Restore Manager Factory.
 */
public final class RestoreManagerFactory implements Factory {
    /**
     * The holder class is loaded only on the first create() call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static final class InstanceHolder {
        private static final RestoreManagerFactory INSTANCE = new RestoreManagerFactory();
        private InstanceHolder() {
        }
    }

    public static RestoreManagerFactory create() {
        return RestoreManagerFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get()  {
        return new RestoreManager();
    }
}
