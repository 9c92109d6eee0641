/*
 * Defines one upload_queue row: request_id is the primary key, and the schema gives file_id an
 * empty-string default.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "upload_queue",
)
data class UploadQueueEntity(
    @PrimaryKey
    @ColumnInfo(name = "request_id")
    val requestId: String,
    @ColumnInfo(name = "check_sum")
    val checksum: String,
    @ColumnInfo("file_id", defaultValue = "")
    val fileId: String,
)
