/*
 * Immutable value carrying the data for one file creation, where size may be null but both
 * attribute maps must be given.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data

data class FileCreateModel(
    val name: String,
    val checksum: String,
    val contentToken: String,
    val parentPath: String,
    val size: Long?,
    val systemAttributes: Map<String, String>,
    val clientAttributes: Map<String, String>,
)
