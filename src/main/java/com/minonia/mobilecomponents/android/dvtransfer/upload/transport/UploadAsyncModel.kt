/*
 * Uploads a single folder item by asking the server to create the file as an asynchronous job,
 * then registering that job's id with the JobManager. startUpload takes one of two paths. An item
 * that already has a content token is queued for batch finalization and reported complete at once.
 * Any other item gets a coroutine that runs asyncFileCreate, which moves to another upload folder
 * when the current one is full, and callBackgroundFileCreate, which runs the synchronous request
 * with retries. pauseUpload, resumeUpload and cancelUpload share the volatile paused and uploadJob
 * fields and the lock monitor with the request loop. Resume and cancel wake a waiting attempt
 * through notifyWaiters.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import android.content.Context
import com.google.auto.factory.AutoFactory
import com.google.auto.factory.Provided
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItemMetadata
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler
import com.minonia.mobilecomponents.android.dvtransfer.util.MetaDataJsonGenerator
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * Controls the upload of the one folderItem passed in. Its coroutine context is only the pooled
 * dispatcher, with no parent Job, so within this class only cancelUpload stops the launched work.
 */
@AutoFactory
class UploadAsyncModel(
    @Provided
    private val logger: Logger,
    @Provided
    private val context: Context,
    @Provided
    private val metaDataJsonGenerator: MetaDataJsonGenerator,
    @Provided
    private val transport: TransportRequestFactory,
    @Provided
    private val dvtConfig: DvtTransferSettings,
    @Provided
    private val dvApiProvider: Provider<DvApi>,
    @Provided
    private val dvtConfigurableProvider: Provider<DvtTransferSettings>,
    @Provided
    private val serviceUnavailableHandler: ServiceUnavailableHandler,
    @Provided
    coroutineContextPool: CoroutineContextPool,
    @Provided
    val jobManager: JobManager,
    @Provided
    val fileCreateOperationProvider: Provider<RemoteFinalizeHandler>,
    private val batchFileCreatorHandler: BatchFileCreatorHandler?,
    private val uploadManager: UploadManagerImpl,
    val itemRepositoryQuery: ItemRepositoryQuery,
    private val folderItem: FolderItem,
) : UploadControl, CoroutineScope {

    private val coroutineDispatcher: CoroutineDispatcher = coroutineContextPool.dispatcher()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher

    /**
     * Resolved once on first use, so the folderName read and incrementFolderCount in
     * asyncFileCreate act on the same handler across attempts.
     */
    private val fileCreateOperationLazy = lazy {
        fileCreateOperationProvider.get()
    }

    private val fileCreateOperation: RemoteFinalizeHandler
        get() = fileCreateOperationLazy.value

    /**
     * Both byte counters always report zero. Progress reaches callers through the listener's
     * onUploadProgress instead.
     */
    override val bytesSent: Long
        get() = 0

    override val bytesTotal: Long
        get() = 0

    /**
     * Monitor for the pause wait in callBackgroundFileCreate and for notifyAll in notifyWaiters.
     */
    private val lock = Any()
    @Volatile
    private var paused: Boolean = false
    /**
     * Read by the upload coroutine and written by control calls, so it is volatile, like paused.
     */
    @Volatile
    private var uploadJob: Job? = null

    /**
     * False before any launch, after completion, and after cancelUpload, which sets uploadJob to
     * null.
     */
    private val uploadActive: Boolean
        get() = uploadJob?.isActive == true
    private var listener: UploadListener? = null

    private suspend fun asyncFileCreate(
        fileRequestItem: FileRequestItem,
        fileChecksum: String,
    ): JobModel? {
        // No content token here, unlike the batch path in startUpload.
        val metadata = createMetadata(fileRequestItem, itemRepositoryQuery, null)

        // The loop is bounded by the configured folder-create limit. With a limit of 3, two
        // err_folder_full replies followed by a success return on the third pass. Three full
        // replies end the loop and throw err_cancel_queue. A limit of 0 throws at once.
        val maxFileCreateAttempts = dvtConfig.getMaxFolderCreates()
        for (i in 0 until maxFileCreateAttempts) {
            // The part and the metadata JSON are rebuilt on every pass because folderName can
            // change after incrementFolderCount.
            val fileMultipartRequestBody = transport.buildFilePart(metadata, fileChecksum, -1L, 0L)
            val subFolderTimestamp = fileCreateOperation.folderName
            val metaData = metaDataJsonGenerator.generateJsonMetaDataForAsyncFileCreate(
                fileRequestItem,
                subFolderTimestamp,
                fileChecksum,
                fileMultipartRequestBody.body.contentLength(),
            )
            try {
                val segments = transport.buildFileUrl(metadata.repoQuery.name, dvtConfig.getUserUid())
                return callBackgroundFileCreate(
                    segments,
                    transport.buildJsonPart(metadata, metaData),
                    fileMultipartRequestBody,
                    transport.buildHeaders(true),
                )
            } catch (e: DvtException) {
                // A full upload folder switches to another folder and the file create is tried again
                if ("err_folder_full" == e.code) {
                    fileCreateOperation.incrementFolderCount()
                } else {
                    throw e
                }
            } finally {
                // Runs after every pass, whether it returned, switched folder or rethrew.
                transport.cleanUp(metadata)
            }
        }
        val message = "Hit max number of device folder creates"
        logger.e(TAG, "asyncFileCreate: 413, 2310: $message => Cancel queue")
        throw DvtException("err_cancel_queue", "asyncFileCreate $message => Cancel queue")
    }

    private fun callBackgroundFileCreate(
        segments: String,
        metadata: MultipartBody.Part,
        fileMultipartRequestBody: MultipartBody.Part,
        params: Map<String, String>,
    ): JobModel? {
        logger.d(TAG, "> callBackgroundFileCreate()")
        // One first try plus the configured retries: 2 retries give 3 attempts.
        val attempts = dvtConfig.getDvError2301MaxRetries() + 1
        for (i in 0 until attempts) {
            // Stops before sending if the job was cancelled or has finished.
            if (!uploadActive) {
                break
            }
            if (paused) {
                logger.d(TAG, "waiting...")
                try {
                    // paused and uploadActive are checked again under the lock, so a resume or
                    // cancel that ran after the outer check does not leave the thread waiting. The
                    // wait has no timeout and lasts until notifyWaiters.
                    synchronized(lock) {
                        if (paused && uploadActive) {
                            (lock as Object).wait()
                        }
                    }
                } catch (e: InterruptedException) {
                    logger.d(TAG, "...interrupted")
                    break
                }
                logger.d(TAG, "...resumed")
            }
            // A cancel wakes the waiter through notifyWaiters, and this check then ends the loop.
            if (!uploadActive) {
                logger.d(TAG, "...not active")
                break
            }

            try {
                val response =
                    dvApiProvider.get()
                        .asyncUploadFile(segments, metadata, fileMultipartRequestBody, params)
                        .execute()
                logger.d(TAG, "response = ${response.code()}")
                // The service-unavailable flag is updated from every response code, success
                // included.
                dvtConfig.setServiceUnavailable(ServiceUnavailableHandler2.StatusCodeCheck.isServiceUnavailable(response.code()))

                // When handleErrorResponse returns true, the loop goes on to the next attempt and
                // passes the attempt index i. When it returns false, serviceUnavailableHandler
                // decides between retrying and returning the body, which may be null.
                if (!fileCreateOperation.handleErrorResponse(
                        itemRepositoryQuery.name,
                        itemRepositoryQuery.type,
                        response.code(),
                        response.errorBody(),
                        i,
                    )
                ) {
                    val retryOnError = serviceUnavailableHandler.handleResponse(context, response)
                    if (!retryOnError) {
                        return response.body()
                    }
                }
            } catch (e: Exception) {
                // While paused or interrupted by the upload manager, a failed attempt is retried
                if (paused || uploadManager.refreshPauseReason() != 0) {
                    continue
                }
                // A DvtException is rethrown unchanged, so its code reaches asyncFileCreate, which
                // checks for err_folder_full. Any other failure becomes err_conn.
                if (e is DvtException) {
                    throw e
                }
                logger.e(TAG, "ERR_CONN", e)
                throw DvtException("err_conn")
            }
        }

        // If the loop ends while the job is still active, whether it ran out of attempts or its
        // wait was interrupted, the result is err_retries_exceeded. Leaving the loop because the
        // job is inactive returns null.
        if (uploadActive) {
            throw DvtException("err_retries_exceeded")
        }
        return null
    }

    override fun pauseUpload() {
        logger.d(TAG, "pauseUpload")
        // Only sets the flag. A request already running finishes, and the pause takes effect when
        // the next attempt starts.
        paused = true
    }

    override fun resumeUpload() {
        logger.d(TAG, "resumeUpload($paused)")
        paused = false
        val job = uploadJob
        // Waiters are woken only while the job is active. Without an active job, the next
        // attempt's checks handle the state.
        if (job != null && job.isActive) {
            notifyWaiters()
        }
    }

    override fun cancelUpload() {
        logger.d(TAG, "cancelUpload")
        // The reference is cleared before the notify, so a woken waiter sees uploadActive as false
        // and leaves.
        uploadJob?.cancel()
        uploadJob = null
        notifyWaiters()
        // Reports cancellation even if no upload was started. After clearListener runs, nothing is
        // reported.
        listener?.onUploadCancelled(folderItem)
    }

    fun createMetadata(
        fileRequestItem: FileRequestItem,
        itemRepositoryQuery: ItemRepositoryQuery,
        contentToken: String?,
    ): FileRequestItemMetadata {
        return FileRequestItemMetadata().apply {
            // contentTokens is left unset when no token is given.
            if (contentToken != null) {
                contentTokens = listOf(contentToken)
            }
            parentPath = fileRequestItem.parentPath
            fileName = fileRequestItem.fileName
            repoQuery = itemRepositoryQuery
            lastModifiedDate = fileRequestItem.lastModifiedDate
            contentType = fileRequestItem.contentType
            uri = fileRequestItem.uri
            systemAttributes = fileRequestItem.systemAttributes
        }
    }

    override fun startUpload(uploadRequest: UploadRequest, uploadListener: UploadListener?): Boolean {
        logger.d(TAG, "> startUpload()")

        // Fetched before the checksum check, so it is requested even when startUpload returns
        // false.
        val fileRequestItem = dvtConfigurableProvider.get().getFileRequestItem(folderItem)

        val checksum = folderItem.checksum
        // Without a checksum nothing starts and the listener is not stored.
        if (checksum == null) {
            logger.w(TAG, "startUpload(), no checksum")
            return false
        }

        listener = uploadListener

        logger.d(TAG, "startUpload(), checksum = $checksum")

        val existingContentToken = folderItem.contentToken
        // This path sends no network request and does not set uploadJob. It requires
        // uploadListener to be an UploadManagerImpl.UploadCompletionCallback.
        if (!existingContentToken.isNullOrEmpty()) {
            logger.d(TAG, "startUpload(), existingContentToken = $existingContentToken")
            val metadata = createMetadata(fileRequestItem, itemRepositoryQuery, existingContentToken)
            batchFileCreatorHandler?.enqueueForFinalization(metadata, folderItem)
            logger.d(TAG, "startUpload(), file enqueued for batch processing")
            (uploadListener as UploadManagerImpl.UploadCompletionCallback).onUploadComplete(folderItem)
            logger.d(TAG, "< startUpload()")
            return true
        }

        // Started lazily and then started explicitly, so uploadJob is assigned before the body's
        // uploadActive checks read it.
        uploadJob =
            launch(coroutineDispatcher, CoroutineStart.LAZY) {
                try {
                    val fileSize = UploadQueue.getItemSize(folderItem)
                    logger.d(TAG, "startUpload(), fileSize = $fileSize")

                    uploadListener?.onUploadProgress(
                        folderItem,
                        0,
                        fileSize,
                    )

                    // Null when callBackgroundFileCreate left its loop because the job was
                    // inactive.
                    val model = asyncFileCreate(fileRequestItem, checksum)
                    var handled = false
                    if (model != null) {
                        uploadListener?.onUploadProgress(folderItem, fileSize, fileSize)

                        jobManager.addJob(
                            folderItem,
                            itemRepositoryQuery.name,
                            itemRepositoryQuery.type,
                            model.jobDataModel?.jobId?.value.orEmpty(),
                        )

                        if (uploadListener != null) {
                            uploadListener.onUploadComplete(folderItem)
                            handled = true
                        }
                    }
                    // Also reached when a model exists but uploadListener is null. In that case
                    // the failure is logged, and the onUploadFailed call does nothing.
                    if (!handled) {
                        logger.e(TAG, "startUpload, no model")
                        uploadListener?.onUploadFailed(folderItem, null)
                    }
                } catch (e: Exception) {
                    logger.e(TAG, "startUpload", e)
                    uploadListener?.onUploadFailed(folderItem, e)
                } finally {
                    // Runs on every outcome, so a later cancelUpload no longer calls
                    // onUploadCancelled for this upload.
                    clearListener()
                }
                logger.d(TAG, "< startUpload()")
            }
        uploadJob?.start()

        // Returns true as soon as the job is launched, before its outcome is known.
        return true
    }

    /**
     * Wakes any attempt that is blocked in the pause wait of callBackgroundFileCreate.
     */
    fun notifyWaiters() {
        logger.d(TAG, "notify...")
        synchronized(lock) {
            (lock as Object).notifyAll()
        }
        logger.d(TAG, "...notified")
    }

    fun clearListener() {
        listener = null
    }

    private companion object {
        private const val TAG = "UploadAsyncModel"
    }
}
