/*
 * Dagger factory for GridSizeUtils: create() hands out one shared factory, built on first use, and
 * every get() returns a new GridSizeUtils.
 */
package com.bridato.syncdrive.android.model.util;

public final class SyncDataFactory implements dagger.internal.Factory {

    private static final class SingletonHolder {
        private static final SyncDataFactory INSTANCE = new SyncDataFactory();

        static SyncDataFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SyncDataFactory create() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object get() {
        return new GridSizeUtils();
    }
}
