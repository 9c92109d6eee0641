/*
 * Creates an upload job on the server by posting a multipart request, made of JSON metadata and a
 * file part, through the async upload API. createJob builds the parts and retries against a new
 * target folder each time the server reports err_folder_full, up to getMaxFolderCreates() times,
 * then cancels the queue. callBackgroundFileCreate makes the actual calls in a loop bounded by
 * counted attempts, service-unavailable repeats and the item's cancelled flag, and turns failures
 * into DvtException. Both methods share the finalize handler and the service-unavailable handler,
 * and each of these is resolved lazily on first use.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.async

import android.content.Context
import com.bridato.syncdrive.android.ui.util.DependencyFactory2
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.FolderItemUpload
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadJobCreator
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory
import com.minonia.mobilecomponents.android.dvtransfer.util.MetaDataJsonGenerator
import dagger.internal.Provider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Creates files on the server through the asynchronous upload API.
 */
class AsyncFileCreate (
    private val log: Logger2,
    context: Context,
    private val metaDataJsonGenerator: MetaDataJsonGenerator,
    private val remoteFileRequestBuilder: TransportRequestFactory,
    private val dvtConfigurable: DvtTransferSettings,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    val fileCreateOperationProvider: Provider<RemoteFinalizeHandler>,
    private val serviceUnavailableProvider: DependencyFactory2,
) : UploadJobCreator {
    /**
     * Resolved on first access; the cast throws if the factory yields another handler type.
     */
    private val serviceUnavailable: ServiceUnavailableHandler2 by lazy {serviceUnavailableProvider.get() as ServiceUnavailableHandler2 }
    private val fileCreateOperation: RemoteFinalizeHandler by lazy { fileCreateOperationProvider.get() }

    @Throws(DvtException::class)
    override suspend fun createJob(folderItemUpload: FolderItemUpload): JobModel? {
        // Items without a checksum produce no job; the checksum otherwise serves as the uid for
        // both the file part and the metadata.
        val uid = folderItemUpload.folderItem.checksum ?: return null
        val originalItem = dvtConfigurable.getFileRequestItem(folderItemUpload.folderItem)
        // Sets the upload's query on the settings item so that buildCopyUrl below uses its name.
        originalItem.repoQuery = folderItemUpload.itemRepositoryQuery

        var filePart: MultipartBody.Part
        // Each pass rebuilds the file part and metadata because getFolderName() can change after
        // incrementFolderCount(); with a limit of zero or less the body never runs and the queue
        // is cancelled at once.
        repeat (dvtConfigurable.getMaxFolderCreates()) {
            // Kilobytes are converted to bytes in Long arithmetic, e.g. 2048 KB gives 2,097,152
            // bytes.
            val fileSize = dvtConfigurable.getAsyncUploadMaxFileSizeKb() * 1024L
            filePart = remoteFileRequestBuilder.buildFilePart(originalItem, uid, fileSize, 0L)
            val targetFolderName = fileCreateOperation.getFolderName()
            // The metadata reports the length of the body that was actually built, not the item's
            // own size.
            val length = filePart.body.contentLength()
            val jsonMd = metaDataJsonGenerator.generateJsonMetaDataForAsyncFileCreate(
                originalItem, targetFolderName, uid, length
            )
            try {
                return callBackgroundFileCreate(
                    folderItemUpload,
                    folderItemUpload.itemRepositoryQuery,
                    remoteFileRequestBuilder.buildCopyUrl(originalItem.repoQuery.name, dvtConfigurable.getUserUid()),
                    remoteFileRequestBuilder.buildJsonPart(originalItem, jsonMd),
                    filePart,
                    remoteFileRequestBuilder.buildHeaders(true))
            } catch (dvtException: DvtException) {
                // Only a full folder moves on to another folder; any other DvtException leaves
                // createJob unchanged.
                if (dvtException.code != "err_folder_full") {
                    throw dvtException
                }
                fileCreateOperation.incrementFolderCount()
            }
        }
        // Reached only when every pass ended in err_folder_full.
        log.d("a", "asyncFileCreate: 413, 2310: Hit max number of device folder creates => Cancel queue")
        throw DvtException("err_cancel_queue", "asyncFileCreate Hit max number of device folder creates => Cancel queue")
    }

    @Throws(DvtException::class)
    suspend fun callBackgroundFileCreate(
        folderItemUpload: FolderItemUpload,
        itemRepositoryQuery: ItemRepositoryQuery,
        urlSpec: String,
        jsonPart: MultipartBody.Part,
        filePart: MultipartBody.Part,
        partHeaderMap: HashMap<String?, String?>
    ) : JobModel? {
        log.b("a", "> callBackgroundFileCreate()")

        // Attempts are bounded by the configured 2301 max-retries value and by five service-unavailable responses.
        val maxAttempts = dvtConfigurable.getDvError2301MaxRetries() + 1
        // Checked before each attempt: with a max-retries value of 2, index can run 0 to 2, so
        // there are three counted attempts, and service-unavailable repeats do not advance index.
        fun isValidFileCreate(index : Int, retries : Int) : Boolean {
            return index < maxAttempts && retries < 5 && !folderItemUpload.isCancelled
        }
        var index = 0
        var retries = 0
        var success = false
        var exception : Exception? = null
        while (isValidFileCreate(index, retries)) {
            var isExceptionOccurred = false
            // Stops before the next network call if the coroutine was cancelled.
            ensureActive()
            try {
                val dvApi = dvApiProvider.get()
                // execute() is Retrofit's blocking call and runs on the current thread.
                val response : Response<JobModel> = dvApi.asyncUploadFile(urlSpec, jsonPart, filePart, partHeaderMap).execute()
                log.b("a","response = ${response.code()}")
                // The flag is updated from every response code, including successful ones.
                dvtConfigurable.setServiceUnavailable(ServiceUnavailableHandler2.StatusCodeCheck.isServiceUnavailable(response.code()))
                // A false result from handleErrorResponse counts as success; a true result that
                // does not throw falls through to index++ and another attempt.
                success = !fileCreateOperation.handleErrorResponse(
                    itemRepositoryQuery.name,
                    itemRepositoryQuery.type,
                    response.code(), response.errorBody(),
                    index)
                if (success) {
                    // A response that passed the error check may still be flagged as service
                    // unavailable; continue skips index++, so only the limit of five repeats ends
                    // these retries.
                    if (serviceUnavailable.handleResponse(response.raw())) {
                        log.c("a","service unavailable")
                        retries++
                        continue
                    } else {
                        return response.body()
                    }
                }
            } catch (e: Exception) {
                isExceptionOccurred = true
                exception = e
            }
            // Any exception ends the loop: a DvtException is rethrown as is, anything else is
            // logged and replaced by err_conn, unless the item was cancelled, in which case the
            // method returns null.
            if (isExceptionOccurred) {
                if(!folderItemUpload.isCancelled) {
                    val fileCreateException = exception
                    if (fileCreateException is DvtException) {
                        throw fileCreateException
                    } else {
                        log.a("a", "ERR_CONN", exception)
                        throw  DvtException("err_conn")
                    }
                }
                else {
                    break
                }
            }
            index++
        }
        ensureActive()
        // The loop ended because attempts or retries ran out rather than through cancellation, so
        // the failure is reported; a cancelled item yields null instead.
        if(!folderItemUpload.isCancelled) {
            throw  DvtException("err_retries_exceeded")
        }
        return null
    }

    // Throws if the calling coroutine has been cancelled.
    private suspend fun ensureActive() {
        // coroutineScope exposes the caller's job as a scope, so its ensureActive sees the same
        // cancellation state.
        coroutineScope { this.ensureActive() }
    }

}
