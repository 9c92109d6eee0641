package com.minonia.android.analytics.service.sip.event.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This entity is used by Room library.
 *
 * @property name Name of the event.
 * @property moduleName Module name the event belongs to.
 * @property payload Event payload. It's JSON representation of the sip related data model.
 */
@Entity(tableName = "sip_event")
data class SipEventCacheEntity(
    @PrimaryKey val uid: String,
    @ColumnInfo(name = "event_name") val name: String,
    @ColumnInfo(name = "module_name") val moduleName: String,
    @ColumnInfo(name = "event_payload") val payload: String,
)
