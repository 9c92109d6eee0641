/*
 * Maps a job's "result" object down to its "files" entry; if the key is absent, filesModel stays
 * null.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.job

import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.files.FilesModel

data class JobResultModel(
    @SerializedName("files") var filesModel: FilesModel?
)
