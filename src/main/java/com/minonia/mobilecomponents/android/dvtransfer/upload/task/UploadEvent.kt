package com.minonia.mobilecomponents.android.dvtransfer.upload.task

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem

/**
 * A class being responsible for holding an *upload event*
 *
 */
sealed class UploadEvent {

    /**
     * State which holds data for uploaded files after their chunks have been uploaded
     *
     * @property fileRequestItem the request item which refers to the uploaded files
     * @constructor Creates a [ChunksUploaded] instance
     */
    data class ChunksUploaded(val fileRequestItem: FileRequestItem) : UploadEvent()

    /**
     * State which holds data for the files which got created (persisted)
     *
     * @property files the list of files that have been created
     * @constructor Creates a [FilesCreated] instance
     */
    data class FilesCreated(val files: List<FileNode>?) : UploadEvent()
}
