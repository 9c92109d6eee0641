package com.minonia.mobilecomponents.android.clientsync.models

/**
 * The Representation of repository as present in local database
 * @property id
 * @property name
 * @property version
 * @property usage
 * @property syncVersion
 * @property firstPageETag: The ETag value of the first page
 */
data class LocalRepository(
    val id: Long,
    val name: String,
    val version: String?,
    val usage: Long,
    val syncVersion: Int,
    var firstPageETag: String?,
)
