/*
 * Room entity for the `tags` table: each tag name appears once, with a timestamp stored as an
 * INTEGER.
 */
package com.minonia.android.search.ui.db.recent

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tags")
public data class TagEntry constructor(
    @ColumnInfo(name = "timeStamp") public val timeStamp: Long,
    @PrimaryKey @ColumnInfo(name = "tagName") public val tagName: String
)
