package com.minonia.mobilecomponents.android.clientsync.sqlite

import android.database.sqlite.SQLiteStatement

/**
 * Mutable holder so a compiled statement can be cached lazily and reset to null later.
 */
internal data class SQLiteStatementProvider(
    internal var sQLiteStatement: SQLiteStatement? = null,
)
