package com.minonia.android.features.refinepaths.model

import java.io.File

/**
 * One folder segment of a scanned storage path: its name, the path built up to it, the total
 * size in bytes of the files under it, its child segments by name and the files attached to it.
 */
class StoragePathNode(val name: String, val path: String) {

    var size: Long = 0

    val children = HashMap<String, StoragePathNode>()

    val files = ArrayList<File>()
}
