/*
 * Ties one FolderItem's upload task to the upload manager's listener. startUpload must run first:
 * it stores the status and listener and creates the UploadFileTask. Before that call, progress
 * getters return 0, errors return false, and progress and chunk events are dropped. The task then
 * reports back through this callback. Chunked uploads are queued for batch finalization on
 * success, status changes become progress reports or an error, and on cancellation the task is
 * stopped before the listener is told.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadErrorHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadEvent

/**
 * Callback that follows the upload of a single file and reports its progress and result to the listener.
 */
class FileUploadCallback(
    log: Logger2,
    private val uploadErrorHandlerFactory: UploadErrorHandler.Factory,
    private val dvtConfigurable: DvtTransferSettings,
    private val contextPool: DispatcherProvider,
    private val remoteFileManagerImplFactory: ResumableUploader.UploaderFactory,
    private val batchFileCreatorHandler: BatchFileCreatorHandler?,
    private val uploadManager: UploadManagerImpl,
    private val itemRepositoryQuery: ItemRepositoryQuery?,
    private val folderItem: FolderItem
) : AbstractUploadCallback<UploadEvent>(log), UploadProgress {

    /**
     * Null until startUpload, and every event handler below checks it before reaching the upload
     * manager.
     */
    private var listener: UploadManagerImpl.UploadEventListener? = null
    private var currentTask: UploadFileTask? = null
    private var uploadStatus: UploadStatus? = null

    /**
     * Each getter reads the current task and falls back to 0 before startUpload creates one.
     */
    override fun getUploadedBytes(): Long =
        currentTask?.uploadOffset ?: 0L

    override fun getTotalSize(): Long =
        currentTask?.fileSize() ?: 0L

    override fun getElapsedTime(): Long =
        currentTask?.elapsedTime ?: 0L

    override fun onSuccess(queryResponse: Any?) {
        val response = queryResponse as UploadEvent?
        logger.debug("k", "onSuccess($queryResponse)")

        // A ChunksUploaded event is handed to the batch handler for finalization. When no handler
        // was supplied that step is skipped, but success is still reported.
        val isBatchRequired = response is UploadEvent.ChunksUploaded
        val item = folderItem
        if (isBatchRequired) {
            batchFileCreatorHandler?.enqueueForFinalization(
                (response as UploadEvent.ChunksUploaded).fileRequestItem, item
            )
            logger.debug("k", "File enqueued for batch processing")
        }

        listener?.onUploadSuccess(item)
    }

    /**
     * Creates [FileUploadCallback] instances.
     */
    fun interface FileUploadCallbackFactory {
        /**
         * Takes only the per-item arguments; the other constructor dependencies come from the
         * implementation.
         */
        fun create(
            batchFileCreatorHandler: BatchFileCreatorHandler?,
            uploadManager: UploadManagerImpl,
            itemRepositoryQuery: ItemRepositoryQuery?,
            folderItem: FolderItem
        ): FileUploadCallback
    }

    override fun onError(e: Exception): Boolean {
        logger.warn("k", "Upload fail: onError($e)")
        // Before startUpload sets a listener, errors are reported as not handled (false).
        return listener?.onUploadError(folderItem, e) ?: false
    }

    override fun onStatusChanged(transferStatus: TransferStatus) {
        val uploaded = transferStatus.bytesTransferred
        val total = transferStatus.totalBytes
        logger.debug("k", "> onProgressChange(currentBytes=$uploaded, totalBytes=$total")

        // A negative total becomes an err_io error whose return value is ignored. A total of 0
        // reports nothing, and only a positive total reaches the listener. Example:
        // bytesTransferred 500 and totalBytes 1000 give onUploadProgressChange(item, 500, 1000).
        if (total < 0L) {
            onError(DvtException("err_io"))
        } else if (total > 0L) {
            listener?.onUploadProgressChange(folderItem, uploaded, total)
        }

        logger.debug("k", "< onProgressChange()")
    }

    override fun cancelUpload() {
        logger.debug("k", "> cancel()")
        // The task is cancelled before the base class cancel runs and before the listener is told.
        currentTask?.cancelUpload()
        super.cancelUpload()

        listener?.onUploadCancel(folderItem)
        logger.debug("k", "< cancel()")
    }

    override fun onProgress(bytes: Int) {
        logger.debug("k","onPartTransferred($bytes)")
        // The listener serves only as a gate here: the bytes go to uploadManager, and only once
        // startUpload has set a listener.
        listener?.apply {
            uploadManager.addMobileUploadBytes(bytes)
        }
    }

    override fun onChunkCompleted(ref: TransportCallback.ChunkRef?) {
        logger.debug("k", "onChunkStep($ref)")
        listener?.apply {
            uploadManager.onUploadChunkStep(uploadStatus, ref)
        }
    }

    fun startUpload(
        status: UploadStatus,
        listener: UploadMarker
    ) : Boolean {
        val item = folderItem
        logger.debug("k", "startUpload(), uploadStatus = $uploadStatus")

        uploadStatus = status
        // The cast sits outside the try, so a listener of another type throws ClassCastException
        // instead of making this method return false.
        this.listener = listener as UploadManagerImpl.UploadEventListener

        val errorHandler = uploadErrorHandlerFactory.create(uploadManager)
        currentTask = UploadFileTask(
            remoteFileManagerImplFactory, logger, contextPool, uploadManager,
            dvtConfigurable, errorHandler
        )
        try {
            with(currentTask!!) {
                // The offset starts at the value UploadQueue.getItemSize returns for the item.
                this.uploadOffset = com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.getItemSize(folderItem)
                // With any nonzero pauseReason the task is paused and the status marked cancelled,
                // yet the task's startUpload below still runs.
                if (this@FileUploadCallback.uploadManager.pauseReason != 0) {
                    this.pauseUpload()
                    uploadStatus?.cancelled = true
                }
                // Inside with, this calls UploadFileTask.startUpload, which receives this callback
                // for its events.
                startUpload(item, itemRepositoryQuery, this@FileUploadCallback, uploadStatus)
            }
        } catch (e: Exception) {
            logger.error("k", "Exception starting fileTask#upload(): ", e)
            // Any exception thrown while setting up or starting the task is logged and reported as
            // false.
            return false
        }

        return true
    }
}
