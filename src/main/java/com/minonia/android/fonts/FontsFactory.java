/*
 * Singleton dagger factory, created lazily through a holder class, whose get() builds a new
 * FontsUtil on every call.
 */
package com.minonia.android.fonts;

import dagger.internal.Factory;

public final class FontsFactory implements Factory {
    public static FontsFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new FontsUtil();
    }

    private static final class InstanceHolder {
        private static final FontsFactory INSTANCE = new FontsFactory();
    }
}
