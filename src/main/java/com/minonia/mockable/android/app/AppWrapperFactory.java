/*
 * Hands out new AppWrapper objects through a Dagger factory whose single shared instance lives in
 * a nested holder class that is initialised on first use.
 */
package com.minonia.mockable.android.app;

import dagger.internal.Factory;

public final class AppWrapperFactory implements Factory {
    public static AppWrapperFactory getInstance() {
        return AppWrapperFactory.InstanceHolder.getInstance();
    }

    @SuppressWarnings("nullness")
    @Override
    public final Object get() {
        // Each call builds a fresh wrapper; no wrapper is cached.
        return new AppWrapper();
    }

    private static final class InstanceHolder {
        private static final AppWrapperFactory INSTANCE = new AppWrapperFactory();

        static AppWrapperFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
