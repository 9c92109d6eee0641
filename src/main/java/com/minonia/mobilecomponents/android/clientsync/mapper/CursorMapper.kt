/*
 * Maps the cursor's current row to a LocalRepository by reading each column by name; the caller
 * must have moved the cursor onto a row first.
 */
package com.minonia.mobilecomponents.android.clientsync.mapper

import android.database.Cursor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.models.LocalRepository

class CursorMapper constructor(
    private val log: Logger2
) {

    fun toRepository(cursor: Cursor): LocalRepository = with(cursor) {
        val id = getLong(getColumnIndex("_id"))
        val name = getString(getColumnIndex("name"))
        val version = getString(getColumnIndex("version"))
        val usage = getLong(getColumnIndex("usage"))
        val syncVersion = getInt(getColumnIndex("syncVersion"))
        val firstPageETag = getString(getColumnIndex("firstPageETag"))
        log.b("a", "LocalRepository created for $name")
        // A null name column makes !! throw NullPointerException; the other values pass through as
        // read.
        LocalRepository(id, name!!, version, usage, syncVersion, firstPageETag)
    }

}
