/*
 * Shared Dagger factory that hands out a new EmptyCapsylModule on each get. Its single instance
 * lives in a holder class, so it is created on the first getInstance call.
 */
package com.minonia.android.features.uxrefreshia.capsyl;

public final class PlaceholderFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

        static PlaceholderFactory instance() {
            return INSTANCE;
        }
    }

    public static PlaceholderFactory getInstance() {
        return SingletonHolder.instance();
    }

    @Override
    public final Object get() {
        return new EmptyCapsylModule();
    }
}
