package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException

/**
 * Creates the upload job for a folder item.
 */
interface UploadJobCreator {
    /**
     * A null result, or a job without an id, is reported by upload as a fatal error.
     */
    @Throws(DvtException::class)
    suspend fun createJob(folderItemUpload: FolderItemUpload): JobModel?
}
