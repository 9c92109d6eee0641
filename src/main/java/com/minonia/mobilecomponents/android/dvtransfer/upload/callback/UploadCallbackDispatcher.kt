package com.minonia.mobilecomponents.android.dvtransfer.upload.callback

/**
 * Passes upload start and cancel events of the upload queue on to whoever follows uploads.
 */
interface UploadCallbackDispatcher {
    fun onUploadStarted()

    fun onUploadCancelled(backupItems: Boolean)
}
