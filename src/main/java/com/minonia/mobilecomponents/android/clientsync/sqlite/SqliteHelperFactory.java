/*
 * Hands out new SqliteHelper objects through one shared factory, which the nested holder class
 * creates when getInstance() first touches it.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite;

public final class SqliteHelperFactory implements dagger.internal.Factory {

    public static SqliteHelperFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final Object get() {
        // Builds a new helper on every call.
        return new SqliteHelper();
    }

    private static final class InstanceHolder {
        private static final SqliteHelperFactory INSTANCE = new SqliteHelperFactory();

        static SqliteHelperFactory getInstance() {
            return INSTANCE;
        }
    }
}
