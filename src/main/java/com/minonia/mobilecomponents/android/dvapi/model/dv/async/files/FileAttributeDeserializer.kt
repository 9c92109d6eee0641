/*
 * Fills a FileModel's two attribute lists from arrays named "fileAttribute" and "systemAttribute",
 * with FileAttributeModel as the element type; setArray routes each list to its field by name.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files

import com.minonia.mobilecomponents.android.dvapi.model.util.AbstractDeserializer

class FileAttributeDeserializer : AbstractDeserializer<FileModel, FileAttributeModel>(
    listOf(
        "fileAttribute",
        "systemAttribute"
    ),
    FileAttributeModel::class.java
) {

    override fun setArray(rootObject: FileModel, name: String, values: ArrayList<FileAttributeModel>) {
        // Any other name matches neither branch, so both fields stay unchanged.
        if (name == "fileAttribute") {
            rootObject.fileAttribute = values
        } else if (name == "systemAttribute") {
            rootObject.listSystemAttributes = values
        }
    }
}
