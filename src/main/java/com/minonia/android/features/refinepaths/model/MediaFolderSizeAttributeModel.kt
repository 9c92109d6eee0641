/*
 * Holds a folder's name, optional path, mutable size, child folders keyed by string, and files.
 */
package com.minonia.android.features.refinepaths.model

import java.io.File

data class MediaFolderSizeAttributeModel(
    val name: String,
    val path: String?,
    var size: Long = 0L,
    val dirs: HashMap<String, MediaFolderSizeAttributeModel> = HashMap(),
    val files: List<File> = ArrayList(),
)
