package com.minonia.mobilecomponents.android.common.ux.applicationentry.deeplink;

import dagger.internal.Factory;

/**
 * Dagger factory that creates a new {@link DeepLinkRouter} on every request.
 * <p>The factory itself is a shared instance.</p>
 */
public final class DeepLinkRouterFactory implements Factory {

    /**
     * Returns the one shared factory. The holder class is loaded lazily, so the instance is built
     * on first use.
     */
    public static DeepLinkRouterFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        // Every call builds a fresh router, so callers must not expect one shared router.
        return new DeepLinkRouter();
    }

    private static final class InstanceHolder {

        private static final DeepLinkRouterFactory instance = new DeepLinkRouterFactory();

        static DeepLinkRouterFactory getInstance() {
            return instance;
        }
    }
}
