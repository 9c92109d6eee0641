/*
 * Implements SqliteTransaction.Factory by wrapping each given SQLiteDatabase in a new
 * SqliteTransaction.
 */
package com.minonia.mobilecomponents.android.clientsync.util.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.minonia.mobilecomponents.android.clientsync.util.sqlite.SqliteTransaction.Factory;

/**
 * {@link Factory} implementation for the SQLiteDatabase class.
 *
 */
public final class SqliteDatabaseFactory implements Factory {

    @Override
    /**
     * @see Factory#create(SQLiteDatabase)
     */
    public SqliteTransaction create(SQLiteDatabase sqLiteDatabase) {
        // No null check or reuse: every call builds a new transaction.
        return new SqliteTransaction(sqLiteDatabase);
    }

}
