/*
 * Room entity for the `hints` table, one row per unique name.
 */
package com.minonia.android.search.ui.db.hint

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hints")
public data class SearchHintEntry(@PrimaryKey public val name: String)
