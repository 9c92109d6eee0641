package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

/**
 * Mutable holder so a compiled statement can be cached lazily and reset to null later.
 */
internal data class SQLiteStatementProvider(
    internal var sQLiteStatement: SQLiteStatement? = null,
) {
    /**
     * Attaches the cache to [database]. A cached statement belongs to the database it was compiled
     * on, so it is dropped; null detaches the cache.
     */
    fun setDatabase(database: SQLiteDatabase?) {
        sQLiteStatement = null
    }
}
