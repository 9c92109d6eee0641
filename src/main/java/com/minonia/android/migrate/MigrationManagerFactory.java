/*
 * Hands out MigrationManager objects through a Dagger Factory, using one shared factory that is
 * created lazily by the holder class.
 */
package com.minonia.android.migrate;

import dagger.internal.Factory;

public final class MigrationManagerFactory implements Factory<MigrationManager> {

    private static final class InstanceHolder {

        private static final MigrationManagerFactory instance = new MigrationManagerFactory();

        static MigrationManagerFactory getInstance() {
            return instance;
        }
    }

    public static MigrationManagerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public MigrationManager get() {
        // Each call builds a new manager, which still needs initialize before runMigrations.
        return new MigrationManager();
    }
}
