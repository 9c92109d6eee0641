package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

/**
 * Control of one running upload: it is started with a listener that hears its progress and
 * outcome, and can be paused, resumed and cancelled.
 */
interface UploadControl {

    val bytesSent: Long

    val bytesTotal: Long

    /** Returns false when the upload could not be started. */
    fun startUpload(uploadRequest: UploadRequest, uploadListener: UploadListener?): Boolean

    fun pauseUpload()

    fun resumeUpload()

    fun cancelUpload()
}
