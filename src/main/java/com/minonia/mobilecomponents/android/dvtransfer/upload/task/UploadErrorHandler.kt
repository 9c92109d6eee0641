package com.minonia.mobilecomponents.android.dvtransfer.upload.task

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings

/**
 * Class being responsible for handling upload related errors
 *
 */
class UploadErrorHandler(
    private val uploadManager: com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager,
    private val dvtConfigurable: DvtTransferSettings,
    private val log: Logger2
) {

    /**
     * Handles upload event errors
     *
     * @param folderItems uploaded items
     * @param dvtException upload exception to check
     */
    fun handle(folderItems: List<FolderItem>, dvtException: DvtException) =
        when (dvtException.code) {
            "err_clear_progress_db" -> {
                // Each item's checksum is passed to deleteChecksum to clear its progress entry,
                // even when that checksum is null.
                folderItems.forEach {
                    val checksum = it.checksum
                    log.b(logTag, "Clearing progress db for checksum : %s", checksum)
                    uploadManager.deleteChecksum(checksum)
                }
            }
            "err_user_quota_exceeded" -> {
                log.b(logTag, "Quota exceeded while uploading")
                // On a quota error no item is touched; the upload manager's quota handling reports
                // the failure instead.
                uploadManager.handleQuotaExceeded()
            }
            "err_cancel_queue" -> {
                log.b(logTag, "Got ERR_CANCEL_QUEUE, Cancelling upload queue...")
                // The transfer settings record the cancel by the user before the upload manager
                // is released, in that order.
                dvtConfigurable.markCancelledByUser()
                uploadManager.release()
            }
            else -> log.b(logTag, "handle called with ${dvtException.message}, skip exception handling")
        }

    /**
     * A factory for creating [UploadErrorHandler] instances.
     *
     */
    interface Factory {

        /**
         * Create a new instance of [UploadErrorHandler]
         *
         * @param uploadManager the upload manager the handler acts on
         * @return an [UploadErrorHandler] instance
         */
        fun create(uploadManager: com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager): UploadErrorHandler
    }

    companion object {
        private val logTag = UploadErrorHandler::class.simpleName
    }
}
