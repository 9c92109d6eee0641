package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new {@link FavoritesHomeScreenCardCapability} on every {@link #get()}.
 */
public final class FavoritesCardCapabilityFactory implements Factory {
    @Override
    public final Object get() {
        return new FavoritesHomeScreenCardCapability();
    }

    /**
     * Returns the one shared factory; the holder defers construction until first use.
     */
    public static FavoritesCardCapabilityFactory getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holds the single shared factory instance.
     */
    private static final class Holder {
        private static final FavoritesCardCapabilityFactory INSTANCE = new FavoritesCardCapabilityFactory();

        /**
         * Class initialization runs once, so every caller shares this instance even under
         * concurrent first access.
         */
        static FavoritesCardCapabilityFactory getInstance() {
            return INSTANCE;
        }
    }
}
