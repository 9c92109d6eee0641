/*
 * Dagger factory with one shared instance, where each get call builds a new OpenStreamRegistry.
 * Streams share tracking only when they are given the same registry object.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

public final class OpenStreamRegistryProvider implements dagger.internal.Factory {
    public static OpenStreamRegistryProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new OpenStreamRegistry();
    }

    private static final class InstanceHolder {
        private static final OpenStreamRegistryProvider INSTANCE = new OpenStreamRegistryProvider();

        static OpenStreamRegistryProvider getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
