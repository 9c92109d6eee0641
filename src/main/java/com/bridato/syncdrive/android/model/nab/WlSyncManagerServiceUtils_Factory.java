/*
 * Dagger factory for WlSyncManagerServiceUtils: create() returns one shared factory built lazily
 * through a holder class, while get() and newInstance() build a new instance on every call.
 */
package com.bridato.syncdrive.android.model.nab;

import dagger.internal.Factory;

public final class WlSyncManagerServiceUtils_Factory implements Factory<WlSyncManagerServiceUtils> {

    private static final class SingletonHolder {
        private static final WlSyncManagerServiceUtils_Factory INSTANCE = new WlSyncManagerServiceUtils_Factory();
    }

    @Override
    public WlSyncManagerServiceUtils get() {
        return newInstance();
    }

    public static WlSyncManagerServiceUtils_Factory create() {
        return SingletonHolder.INSTANCE;
    }

    public static WlSyncManagerServiceUtils newInstance() {
        return new WlSyncManagerServiceUtils();
    }
}
