/*
 * Provides BitmapUtils instances for Dagger; only createBitmap needs an object, since cropBitmap
 * and loadBitmap are static.
 */
package com.minonia.mockable.android.graphics;

import dagger.internal.Factory;

public final class BitmapUtilsFactory implements Factory {
    public static BitmapUtilsFactory getInstance() {
        return BitmapUtilsFactory.InstanceHolder.getInstance();
    }
    @SuppressWarnings("nullness")
    @Override
    public final Object get() {
        // Creates a new BitmapUtils on every call, with nothing cached.
        return new BitmapUtils();
    }
    private static final class InstanceHolder {
        private static final BitmapUtilsFactory INSTANCE = new BitmapUtilsFactory();
        static BitmapUtilsFactory getInstance() {
            return BitmapUtilsFactory.InstanceHolder.INSTANCE;
        }
    }
}
