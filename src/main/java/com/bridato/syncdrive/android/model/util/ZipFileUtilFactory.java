/*
 * Dagger factory kept as one lazily created instance; each get() returns a new ZipFileUtil, whose
 * only method is static.
 */
package com.bridato.syncdrive.android.model.util;

import dagger.internal.Factory;

public final class ZipFileUtilFactory implements Factory<Object> {
    private static final class InstanceHolder {
        private static final ZipFileUtilFactory INSTANCE = new ZipFileUtilFactory();
    }

    public static ZipFileUtilFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ZipFileUtil();
    }
}
