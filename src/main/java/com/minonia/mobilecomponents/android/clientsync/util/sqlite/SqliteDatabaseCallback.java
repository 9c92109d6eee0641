package com.minonia.mobilecomponents.android.clientsync.util.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Callback interface that receives a {@link SQLiteDatabase} to work on.
 *
 */
public interface SqliteDatabaseCallback {

    /**
     * Receives the database to work on.
     */
    void onDatabase(SQLiteDatabase database);

}
