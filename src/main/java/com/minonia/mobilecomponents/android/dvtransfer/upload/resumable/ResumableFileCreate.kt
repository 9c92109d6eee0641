/*
 * Uploads a file to the server in resumable pieces and returns the job model the server creates
 * for it. createJob drives the retry loop. It looks up a stored request id by the file's checksum,
 * asks callResumableUploadQuery how far the server already got, and hands that offset to
 * resumableFileCreate, which builds the multipart request and sends it through
 * callResumableFileCreate. The upload queue table is the state shared between attempts: a row maps
 * a checksum to a request id while an upload is unfinished, and it is deleted on success or
 * whenever the upload must restart from zero. Both network calls record service-unavailable status
 * in the settings and let the unavailable handler claim the response first.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.resumable

import android.content.Context
import com.google.gson.JsonObject
import com.bridato.syncdrive.android.ui.util.DependencyFactory2
import com.minonia.android.network.utils.NetworkUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.FolderItemUpload
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadJobCreator
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity
import com.minonia.mobilecomponents.android.dvtransfer.util.MetaDataJsonGenerator
import com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import okhttp3.MultipartBody

/**
 * Implements UploadJobCreator; the injected providers are only asked for instances per call or
 * lazily, never during construction.
 */
class ResumableFileCreate(
    private val logger: Logger2,
    context: Context,
    private val metaDataJsonGenerator: MetaDataJsonGenerator,
    private val resumableUploadRequestBuilder: ResumableUploadUrlHeaders,
    private val remoteFileRequestBuilder: TransportRequestFactory,
    private val dvtConfigurable: DvtTransferSettings,
    private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
    private val dvNonIdempotentApiProvider: `DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory`,
    private val fileCreateOperationProvider: dagger.internal.Provider<RemoteFinalizeHandler>,
    private val uploadQueueDao: UploadQueueDao,
    private val mediaStoreHelper: MediaFileUtils,
    private val responseConverterUtil: ResponseErrorParser,
    private val serviceUnavailableProvider: DependencyFactory2
) : UploadJobCreator {

    /**
     * Resolved on first use, which only happens when resumableFileCreate sends a fresh upload at
     * offset zero.
     */
    private val fileCreateOperation: RemoteFinalizeHandler by lazy { getFileCreateOperationProvider().get() }

    /**
     * The provider result is cast on first access, so a different type would throw
     * ClassCastException there rather than at construction.
     */
    private val serviceUnavailable: ServiceUnavailableHandler2 by lazy { serviceUnavailableProvider.get() as ServiceUnavailableHandler2 }

    fun getFileCreateOperationProvider(): Provider<RemoteFinalizeHandler> = fileCreateOperationProvider

    /**
     * Throws CancellationException when the calling coroutine's job is no longer active, so the
     * retry loop stops between attempts instead of issuing another request.
     */
    private suspend fun ensureActive() {
        coroutineScope { this.ensureActive() }
    }

    /**
     * Sends the create request and turns the response into one of three outcomes: null when the
     * unavailable handler took the response, a thrown DvtException for specific server error
     * codes, or otherwise the body, or JobModel(null) when the body is empty, which createJob
     * counts as a used attempt rather than an unavailable one.
     */
    private suspend fun callResumableFileCreate(
        uploadItem: FolderItemUpload,
        uploadUrlPath: String?,
        partItem: MultipartBody.Part?,
        reqDetails: MultipartBody.Part,
        hashMap: HashMap<String, String>?
    ): JobModel? {
        logger.debug("a", "callResumableFileCreate()")
        val nonIdempotentApi = dvNonIdempotentApiProvider.get()

        // The call object is stored on the upload item while execute() blocks and is cleared once
        // a response arrives.
        val call = nonIdempotentApi.resumableUploadFile(uploadUrlPath, partItem, reqDetails, hashMap)
        uploadItem.jobCall = call
        val response = call.execute()
        uploadItem.jobCall = null

        logger.debug("a", "response = " + response.code())
        val isServiceUnAvailable = ServiceUnavailableHandler2.StatusCodeCheck.isServiceUnavailable(response.code())

        // The flag is written from the status code before the handler runs, so the settings
        // reflect every response, handled or not.
        dvtConfigurable.setServiceUnavailable(isServiceUnAvailable)

        // When the handler claims the response, its status and error body are not examined here.
        val handled = serviceUnavailable.handleResponse(response.raw())
        return if (!handled) {
            val statusCode = response.code()

            val errorBody = response.errorBody()
            if (errorBody != null) {

                val errorCodeStr = responseConverterUtil.getJsonErrorCode(errorBody)
                logger.debug("a", "handleUploadServerResponseCode, responseCode = " + statusCode + ", errorCode = " + errorCodeStr)

                // These codes map to err_httpcode, which createJob treats as permanent and skips
                // the item; the first code only counts together with HTTP 400. Example: a 400 with
                // "1069" throws, while a 500 with "1069" falls through to the body.
                if ((statusCode == HttpURLConnection.HTTP_BAD_REQUEST && "1069".equals(errorCodeStr, ignoreCase = true)) ||
                    "2206".equals(errorCodeStr, ignoreCase = true) ||
                    "2216".equals(errorCodeStr, ignoreCase = true)) {
                    throw DvtException("err_httpcode", "$statusCode / $errorCodeStr")

                } else if ("2212".equals(errorCodeStr, ignoreCase = true) ||
                    "2234".equals(errorCodeStr, ignoreCase = true) ||
                    "2259".equals(errorCodeStr, ignoreCase = true) ||
                    "2240".equals(errorCodeStr, ignoreCase = true)) {
                    // err_file_size_or_uuid makes createJob delete the stored request id, so the
                    // next attempt starts from offset zero with a new id.
                    throw DvtException("err_file_size_or_uuid", "$statusCode / $errorCodeStr")

                } else if ("2261".equals(errorCodeStr, ignoreCase = true)) {
                    // err_bad_file_offset is retried with backoff, the same as an IOException.
                    // Comparisons ignore case, and error codes not listed fall through without
                    // throwing.
                    throw DvtException("err_bad_file_offset", "$statusCode / $errorCodeStr")
                }
            }
            // Reached for success and unlisted errors alike; an error response has a null body,
            // which gives JobModel(null).
            response.body() ?: JobModel(null)
        } else {
            null
        }
    }

    /**
     * Returns null without trying when the item has no checksum, because the checksum is the key
     * of the upload queue rows.
     */
    override suspend fun createJob(upload: FolderItemUpload): JobModel? {
        val item = upload.folderItem
        val checksum = item.checksum ?: return null
        val id = upload.folderItem.identifier.toString()
        val fileRequestItem = dvtConfigurable.getFileRequestItem(upload.folderItem)
        logger.debug("a", "> upload($id, $checksum)")
        try {
            // Example: a retry count of 2 gives three attempts. An unavailable response raises
            // only unavailableCount and never currentAttempt.
            val totalAttempts = dvtConfigurable.getRetryCount() + 1
            var currentAttempt = 0
            // responses flagged as service unavailable, at most five before giving up
            var unavailableCount = 0

            while (currentAttempt < totalAttempts && unavailableCount < 5 && !upload.isCancelled) {
                ensureActive()
                try {
                    // An empty id means no unfinished upload is recorded for this checksum, so the
                    // server query is skipped and the upload starts at zero.
                    var requestId = uploadQueueDao.findRequestIdByCheckSum(checksum) ?: ""
                    val fileSize = getFileSize(fileRequestItem)
                    logger.debug("a", "> upload() requestId: $requestId")
                    var offset = 0L

                    if (requestId.isNotEmpty()) {
                        // A stored id that comes back with a zero offset is treated as having
                        // nothing usable on the server.
                        offset = callResumableUploadQuery(requestId, upload.itemRepositoryQuery.name)
                        logger.debug("a", "> upload() callResumableUploadQuery, requestId: $requestId, offset:$offset")
                        if (upload.isCancelled) {
                            logger.debug("a", "upload() cancelled ")
                            return null
                        }
                        logger.debug("a", "> upload() fileSize = $fileSize")

                        // Example: with a file size of 1000 and a server offset of 1200, the
                        // offset resets to zero, the stale row is deleted, and a new request id is
                        // issued below.
                        if (offset > fileSize) {
                            logger.debug("a", "upload() offset greater then file size we start the upload from the beginning")
                            offset = 0L
                        }
                        if (offset == 0L) {
                            logger.debug("a", "upload() file has been deleting on the server we start from the beginning")
                            uploadQueueDao.deleteByCheckSum(checksum)
                            logger.debug("a", "> upload() delete requestId: $requestId")
                        }
                    }

                    if (!upload.isCancelled) {
                        // Progress is reported before sending, with the resume offset counted as
                        // bytes already done.
                        upload.listener?.onUploadProgressChange(upload.folderItem, offset, fileSize)

                        // The new random request id is stored before the request is sent, so a
                        // failed attempt is found by checksum on the next pass and resumed with
                        // it.
                        if (offset == 0L) {
                            requestId = UUID.randomUUID().toString()
                            uploadQueueDao.insert(
                                UploadQueueEntity(requestId, checksum, id)
                            )
                            logger.debug("a", "> upload() insert requestId: $requestId")
                        }

                        val uploadResponse = resumableFileCreate(
                            upload,
                            fileRequestItem,
                            checksum,
                            requestId,
                            offset
                        )

                        if (uploadResponse != null) {
                            // Only a non-empty job id counts as success; the queue row is then
                            // removed so a later upload of the same checksum starts fresh.
                            val jobId = uploadResponse.jobDataModel?.jobId?.value
                            if (jobId != null && jobId.isNotEmpty()) {
                                uploadQueueDao.deleteByCheckSum(checksum)
                                logger.debug("a", "> upload() deleteRequestId: $requestId")
                                return uploadResponse
                            }
                            // A response without a job id, including JobModel(null), uses up an
                            // attempt.
                            currentAttempt++
                            logger.warn("a", "upload, no model")
                        } else {
                            // A null result comes only from a response that the unavailable
                            // handler claimed.
                            unavailableCount++
                            logger.info("a", "service unavailable")
                        }
                    }
                } catch (e: Exception) {
                    logger.error("a", "upload", e)
                    if (!upload.isCancelled) {
                        // Example with three attempts: failures at attempts 0 and 1 wait via
                        // computeBackoffDelay, while the failure at attempt 2 does not wait
                        // because the loop ends anyway. The max parallel uploads count is passed
                        // into the delay computation.
                        if (e is IOException || (e is DvtException && e.code == "err_bad_file_offset")) {
                            if (currentAttempt + 1 < totalAttempts) {
                                val waitTime = NetworkUtils.computeBackoffDelay(currentAttempt, dvtConfigurable.getMaxParallelFileUploadsCount().toLong())
                                logger.debug("a", "upload() - waiting $waitTime")
                                delay(waitTime)
                            }
                        } else if (e is DvtException) {
                            val code = e.code
                            // Permanent errors return null and skip the item instead of ending in
                            // err_retries_exceeded.
                            if (code == "err_httpcode") {
                                logger.warn("a", "upload, received http error code " + e.message + " we skip the item")
                                return null
                            }
                            if (code == "err_file_size_or_uuid") {
                                logger.warn("a", "upload, received http error code " + e.message + " we retry from the beginning")
                                // With the row gone, the next pass finds no request id and uploads
                                // the whole file under a new one. Other exceptions just use an
                                // attempt without waiting.
                                uploadQueueDao.deleteByCheckSum(checksum)
                            }
                        }
                    }
                    // Counted even when cancelled; the loop condition then ends the loop.
                    currentAttempt++
                }
                logger.debug("a", "upload() - retry : $currentAttempt")
            }
            ensureActive()
            // Exhausting either counter throws, so five unavailable responses also surface as
            // err_retries_exceeded; a cancelled upload returns null instead.
            if (!upload.isCancelled) {
                logger.debug("a", "upload() - retries exceeded")
                throw DvtException("err_retries_exceeded")
            }
            return null
        } finally {
            logger.debug("a", "< upload()")
        }
    }

    /**
     * Asks the server how many bytes it holds for the request id and returns that offset. It
     * returns 0 when the unavailable handler claimed the response or the header is missing, and
     * createJob treats 0 as a restart. A non-numeric header throws NumberFormatException, which
     * createJob counts as an attempt without backoff.
     */
    suspend fun callResumableUploadQuery(
        requestId: String,
        uid: String
    ): Long {
        logger.debug("a", "> resumableFileQuery()")
        val dvApi = dvApiProvider.get()
        val dvUserUid = dvtConfigurable.getUserUid()
        var offset: Long = 0

        val resumableUploadResponse = dvApi.resumableUploadQuery(
            resumableUploadRequestBuilder.queryUploadUrl(uid, dvUserUid),
            resumableUploadRequestBuilder.buildRequestIdHeaders(requestId)
        )
            .execute()
        logger.debug("a", "callResumableUploadQuery response = " + resumableUploadResponse.code())
        dvtConfigurable.setServiceUnavailable(ServiceUnavailableHandler2.StatusCodeCheck.isServiceUnavailable(resumableUploadResponse.code()))

        val handled = serviceUnavailable.handleResponse(resumableUploadResponse.raw())
        if (!handled) {
            val offsetString = resumableUploadResponse.headers()["x-vault-resume-at-content-offset"]

            if (offsetString != null) {
                logger.debug("a", "offset = $offsetString")
                offset = offsetString.toLong()
            }
        }
        return offset
    }

    /**
     * Reads the size from the media store helper using the item's uri and file name; createJob
     * compares it against the server offset.
     */
    fun getFileSize(requestFile: FileRequestItem): Long {
        val contentUri = requestFile.uri
        val fileName = requestFile.fileName
        val size = mediaStoreHelper.getSize2(contentUri, fileName)
        return size
    }

    /**
     * Builds one attempt's request and sends it: a file part built with the offset, a metadata
     * part only when the offset is zero, and headers built from the request id.
     */
    suspend fun resumableFileCreate(
        upload: FolderItemUpload,
        requestFile: FileRequestItem,
        fileUID: String,
        requestId: String,
        offset: Long
    ): JobModel? {
        val uploadUrlPath: String?

        requestFile.setRepoQuery(upload.itemRepositoryQuery)

        val filePart = remoteFileRequestBuilder.buildFilePart(
            requestFile,
            fileUID,
            -1L,
            offset
        )
        // This length is written into the metadata, so the metadata describes the file part
        // actually sent.
        val contentLength = filePart.body
            .contentLength()
        val name = requestFile.repoQuery.name
        val dvUserUid = dvtConfigurable.getUserUid()
        uploadUrlPath = resumableUploadRequestBuilder.createUploadUrl(name, dvUserUid)

        // Only a fresh upload carries metadata. Resumed requests send null for this part, and the
        // folder name from the finalize handler is fetched only in that fresh case.
        val metaDataPart: MultipartBody.Part?

        if (offset == 0L) {

            val uploadFolderSuffix = fileCreateOperation.getFolderName()
            val jobJsonBody: JsonObject = metaDataJsonGenerator.generateJsonMetaDataForAsyncFileCreate(
                requestFile,
                uploadFolderSuffix,
                fileUID,
                contentLength
            )
            metaDataPart = remoteFileRequestBuilder.buildJsonPart(requestFile, jobJsonBody)
        } else {
            metaDataPart = null
        }

        // At offset zero an empty string is passed instead of fileUID, so the file id goes into
        // the headers only when resuming.
        val hashMap = resumableUploadRequestBuilder.buildCreateHeaders(
            requestId,
            offset,
            if (offset == 0L) "" else fileUID
        )

        // The metadata goes in the optional part slot and the file part in the required one.
        return this.callResumableFileCreate(upload, uploadUrlPath, metaDataPart, filePart, hashMap)
    }

}
