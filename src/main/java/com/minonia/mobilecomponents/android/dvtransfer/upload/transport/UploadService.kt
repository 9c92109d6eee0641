/*
 * Turns each folder-item upload into a remote file by one of two paths. If the item already has a
 * content token, a file request item is built from the settings and queued on the batch handler,
 * and success is reported at once. Otherwise a coroutine on the default dispatcher asks the job
 * creator for an upload job. It then hands the returned job id, with the parent repository's name
 * and type, to the job manager. Results reach the caller only through the FolderItemUpload's
 * listener.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import android.content.Context
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Uploads folder items and creates the corresponding remote files.
 */
class UploadService(
    val log: Logger2,
    context: Context,
    remoteFileRequestBuilder: TransportRequestFactory,
    private val dvtConfigurable: DvtTransferSettings,
    dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    contextPool: DispatcherProvider,
    private val jobManager: JobManager,
    fileCreateOperationProvider: dagger.internal.Provider<*>,
    private val batchFileCreatorHandler: BatchFileCreatorHandler?,
    private val jobCreator: UploadJobCreator
) : CoroutineScope {

    /**
     * The dispatcher is taken once at construction; both the scope and each launch use it.
     */
    private val coroutineDispatcher = contextPool.getDefaultDispatcher()

    /**
     * The context holds only the dispatcher and no Job, so launched coroutines share no parent,
     * and each one is cancelled through its own FolderItemUpload.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher

    interface UploadServiceFactory {
        fun create(batchFileCreatorHandler: BatchFileCreatorHandler?, jobCreator: UploadJobCreator): UploadService
    }

    /**
     * If the item already has a content token the file is created from it in a batch,
     * otherwise the item is uploaded first to obtain one.
     * Returns false when the item has no checksum.
     */
    @SuppressWarnings("LongMethod", "NestedBlockDepth")
    fun fileCreateOperation(folderItemModel: FolderItemUpload): Boolean {
        log.debug(TAG, "> fileCreateOperation()")
        val checksum: String? = folderItemModel.folderItem.checksum
        // A missing checksum stops the method before any callback fires; an empty checksum still
        // passes.
        if (checksum == null) {
            log.error(TAG, "fileCreateOperation(), no checksum")
            return false
        }
        log.debug(TAG, "fileCreateOperation(), checksum = $checksum")
        val existingContentToken: String? = folderItemModel.folderItem.contentToken
        // An empty token counts as absent and sends the item down the upload path.
        if (!existingContentToken.isNullOrEmpty()) {
            // use existing content-token to create file
            log.debug(
                TAG,
                "fileCreateOperation(), existingContentToken = $existingContentToken"
            )
            val requestItem = dvtConfigurable.getFileRequestItem(folderItemModel.folderItem)
            requestItem.repoQuery = folderItemModel.itemRepositoryQuery
            requestItem.contentTokens = listOf(existingContentToken)
            // schedule the processing of the files
            if (batchFileCreatorHandler != null) {
                batchFileCreatorHandler.enqueueForFinalization(requestItem, folderItemModel.folderItem)
            }
            log.debug(TAG, "fileCreateOperation(), file enqueued for batch processing")
            // notify view that file transfer is finished
            folderItemModel.listener?.onUploadSuccess(folderItemModel.folderItem)
            log.debug(TAG, "< fileCreateOperation()")
        } else {
            // need to upload to obtain content-token
            folderItemModel.coroutineJob = launch(coroutineDispatcher) {
                try {
                    upload(folderItemModel)
                } catch (e: Exception) {
                    log.logException(TAG, "fileCreateOperation", e)
                    notifyUploadListenerOnError(folderItemModel, e)
                }
                log.debug(TAG, "< fileCreateOperation()")
            }
        }

        // True means the work was queued or launched, not that the file exists yet.
        return true
    }

    private fun notifyUploadListenerOnError(folderItemModel: FolderItemUpload, throwable: Exception) {
        // Cancellation from reset surfaces as this exception type, which kotlinx coroutines
        // aliases on the JVM, so a cancelled upload reports no error here; reset already fires the
        // cancel callback.
        if (throwable !is CancellationException) {
            folderItemModel.listener?.onUploadError(folderItemModel.folderItem, throwable)
        }
    }

    @Throws(DvtException::class)
    internal suspend fun upload(folderItemModel: FolderItemUpload) {
        val folderItem = folderItemModel.folderItem
        val fileSize = folderItem.size
        log.debug(TAG, "upload, fileSize = $fileSize")
        // notify listener that file size just became available
        folderItemModel.listener?.onUploadProgressChange(folderItem, 0, fileSize)
        // A DvtException thrown by createJob propagates to the catch in fileCreateOperation and
        // becomes an error callback.
        val model = jobCreator.createJob(folderItemModel)
        val jobId = model?.jobDataModel?.jobId?.value
        // Cancellation is checked before the job id, so a cancelled upload returns silently even
        // when it has no job id.
        if (folderItemModel.isCancelled) {
            log.warn(TAG, "upload cancelled")
            return
        } else if (jobId== null || jobId.isEmpty()) {
            // A null model or a null or empty job id reports an error with no throwable.
            log.warn(TAG, "upload, no model")
            // notify listener on fatal error, e.g. no job-id in response for upload request
            folderItemModel.listener?.onUploadError(folderItem, null)
            return
        }
        // notify view that file transfer is finished
        folderItemModel.listener?.onUploadProgressChange(folderItem, fileSize, fileSize)
        val parentRepositoryName = folderItemModel.itemRepositoryQuery.name
        val parentRepositoryType = folderItemModel.itemRepositoryQuery.type
        // From here the job manager takes over with the job id; success is reported only after the
        // job is added.
        jobManager.addJob(folderItem, parentRepositoryName, parentRepositoryType, jobId)
        folderItemModel.listener?.onUploadSuccess(folderItemModel.folderItem)
    }


    companion object {
        private const val TAG = "UploadService"
    }
}
