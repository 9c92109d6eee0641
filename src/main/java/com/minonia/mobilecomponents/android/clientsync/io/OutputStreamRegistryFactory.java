/*
 * Singleton Dagger factory whose get creates a new OutputStreamRegistry per call, so separate
 * calls yield registries that share no tracked streams.
 */
package com.minonia.mobilecomponents.android.clientsync.io;

public final class OutputStreamRegistryFactory implements dagger.internal.Factory {
    private static final class Holder {
        private static final OutputStreamRegistryFactory INSTANCE = new OutputStreamRegistryFactory();
    }

    public static OutputStreamRegistryFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new OutputStreamRegistry();
    }
}
