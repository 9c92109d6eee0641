/*
 * Shared Dagger factory for NavigationCapabilityComposable. The holder class delays creating the
 * single factory instance until getInstance is first called, and get returns a new composable
 * object on each call.
 */
package com.minonia.android.features.uxrefreshia.capsyl;

public final class NavigationCapabilityComposableFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final NavigationCapabilityComposableFactory INSTANCE = new NavigationCapabilityComposableFactory();

        static NavigationCapabilityComposableFactory instance() {
            return INSTANCE;
        }
    }

    public static NavigationCapabilityComposableFactory getInstance() {
        return SingletonHolder.instance();
    }

    @Override
    public final Object get() {
        return new NavigationCapabilityComposable();
    }
}
