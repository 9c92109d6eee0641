/*
 * Runs a callback inside a non-exclusive SQLite transaction; Factory builds one per database.
 */
package com.minonia.mobilecomponents.android.clientsync.util.sqlite

import android.database.sqlite.SQLiteDatabase

class SqliteTransaction(private val db: SQLiteDatabase) {

    fun runInTransaction(sqliteDatabaseCallback: SqliteDatabaseCallback) {
        db.beginTransactionNonExclusive()
        try {
            sqliteDatabaseCallback.onDatabase(db)
            db.setTransactionSuccessful()
        } finally {
            // Runs even when the callback throws, and without setTransactionSuccessful the changes
            // roll back.
            db.endTransaction()
        }
    }

    interface Factory {
        fun create(db: SQLiteDatabase) : SqliteTransaction
    }
}
