/*
 * Reads a FilesModel whose "file" array holds FileModel entries, and pairs FileModel with a
 * FileAttributeDeserializer for the base class.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files

import com.minonia.mobilecomponents.android.dvapi.model.util.AbstractDeserializer

class FilesModelDeserializer : AbstractDeserializer<FilesModel, FileModel>(
    listOf("file"),
    FileModel::class.java,
    listOf(FileModel::class.java to FileAttributeDeserializer())
) {

    /**
     * The name is not checked, since "file" is the only array name this class registers.
     */
    override fun setArray(rootObject: FilesModel, name: String, values: ArrayList<FileModel>) {
        rootObject.fileModel = values
    }
}
