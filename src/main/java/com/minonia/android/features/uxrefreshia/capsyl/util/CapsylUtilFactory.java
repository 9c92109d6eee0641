package com.minonia.android.features.uxrefreshia.capsyl.util;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new {@link CapsylUtil} on every {@link #get()}.
 */
public final class CapsylUtilFactory implements Factory {
    @Override
    public final Object get() {
        return new CapsylUtil();
    }

    /**
     * Returns the one shared factory; the holder class defers creating it until this is first
     * called.
     */
    public static CapsylUtilFactory getInstance() {
        return CapsylUtilFactory.Holder.getInstance();
    }

    /**
     * Holds the single shared factory instance.
     */
    private static final class Holder {
        private static final CapsylUtilFactory INSTANCE = new CapsylUtilFactory();

        /**
         * Class initialization creates the instance once, so concurrent first calls still get the
         * same factory.
         */
        static CapsylUtilFactory getInstance() {
            return INSTANCE;
        }
    }
}
