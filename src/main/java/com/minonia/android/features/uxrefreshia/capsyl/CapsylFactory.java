/*
 * Dagger factory whose get builds a new TabbedViewCapability on every call. The factory itself is
 * a single shared instance that the holder class creates when getInstance is first called.
 */
package com.minonia.android.features.uxrefreshia.capsyl;

public final class CapsylFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final CapsylFactory INSTANCE = new CapsylFactory();

        static CapsylFactory instance() {
            return INSTANCE;
        }
    }

    public static CapsylFactory getInstance() {
        return SingletonHolder.instance();
    }

    @Override
    public final Object get() {
        return new TabbedViewCapability();
    }
}
