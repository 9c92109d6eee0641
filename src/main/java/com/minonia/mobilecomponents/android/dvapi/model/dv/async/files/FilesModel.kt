/*
 * Wraps the list of FileModel entries found under the "file" key.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files

import com.google.gson.annotations.SerializedName

data class FilesModel(
    @SerializedName("file")
    var fileModel: ArrayList<FileModel>
)
