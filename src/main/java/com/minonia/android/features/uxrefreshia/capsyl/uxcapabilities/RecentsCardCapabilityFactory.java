package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new {@link RecentsHomeScreenCardCapability} on every {@link #get()}.
 */
public final class RecentsCardCapabilityFactory implements Factory {
    @Override
    public final Object get() {
        return new RecentsHomeScreenCardCapability();
    }

    /**
     * Returns the one shared factory, created lazily on the first call.
     */
    public static RecentsCardCapabilityFactory getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holds the single shared factory instance.
     */
    private static final class Holder {
        private static final RecentsCardCapabilityFactory INSTANCE = new RecentsCardCapabilityFactory();

        /**
         * The instance is built once during holder class initialization and reused by all callers.
         */
        static RecentsCardCapabilityFactory getInstance() {
            return INSTANCE;
        }
    }
}
