/*
 * Supplies DispatcherProvider objects for injection: create returns one shared factory from a
 * holder class the JVM initializes on first use, while get builds a new DispatcherProvider on
 * every call.
 */
package com.minonia.android.coroutines;

import dagger.internal.Factory;

public final class DispatcherProviderFactory implements Factory {

    private static final class InstanceHolder {
        private static final DispatcherProviderFactory INSTANCE = new DispatcherProviderFactory();

        static DispatcherProviderFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DispatcherProviderFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new DispatcherProvider();
    }
}
