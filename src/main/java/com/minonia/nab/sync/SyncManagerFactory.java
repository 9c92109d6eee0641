/*
 * Dagger Factory returning a new BackUpObserverRegistry, the type SyncDispatcher notifies about
 * backups, on every get() call. One factory instance is held lazily in a nested class.
 */
package com.minonia.nab.sync;

import dagger.internal.Factory;

public final class SyncManagerFactory implements Factory {

    @Override
    public final Object get() {
        return new BackUpObserverRegistry();
    }

    public static SyncManagerFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        private static final SyncManagerFactory INSTANCE = new SyncManagerFactory();

        private SingletonHolder() {
        }

        static SyncManagerFactory getInstance() {
            return INSTANCE;
        }
    }
}
