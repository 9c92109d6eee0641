package com.minonia.android.features.uxrefreshia.configuration;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new {@link ThemeCapabilityImpl} on every {@link #get()}.
 */
public final class ThemeCapabilityFactory implements Factory {
    @Override
    public final Object get() {
        return new ThemeCapabilityImpl();
    }

    /**
     * Returns the one shared factory; the holder class delays creating it until first use.
     */
    public static ThemeCapabilityFactory getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holds the single shared factory instance.
     */
    private static final class Holder {
        private static final ThemeCapabilityFactory INSTANCE = new ThemeCapabilityFactory();

        /**
         * Holder initialization runs once, so all callers share this factory.
         */
        static ThemeCapabilityFactory getInstance() {
            return INSTANCE;
        }
    }
}
