/*
 * Process-wide provider instance that hands out plain file input stream factories. A new factory
 * is made on each get.
 */
package com.minonia.mobilecomponents.android.storage.io;

import dagger.internal.Factory;

public final class RawFileInputStreamFactoryProvider implements Factory {
    private final static class SingletonHolder {
        private static final RawFileInputStreamFactoryProvider instance = new RawFileInputStreamFactoryProvider();
    }

    public static RawFileInputStreamFactoryProvider getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Object get() {
        return new RawFileInputStreamFactoryImpl();
    }
}
