/*
 * Implements UploadApi by logging each call and passing it on to one of three collaborators.
 * Finalize calls go to a RemoteFinalizeHandler taken from an untyped provider and cast at each
 * use. Chunk upload, cancel, pause and resume go to the single ChunkUploader held for the
 * instance's lifetime. Query calls go to a QueryChallengeClient fetched from its provider per
 * call. listFileNodes sets a request context on the handler before asking it to finalize the item.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.service

import android.net.Uri
import android.text.TextUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.ContentChallenge
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeDetails
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeResponse
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentRequest
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.ChunkUploader
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.QueryChallengeClient
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler
import okhttp3.RequestBody

/**
 * Class that handles the remote file requests for finalize, chunk upload and content query.
 */
internal class UploadOperationsImpl constructor(
    private val log: Logger2,
    private val fileCreateOperationProvider: dagger.internal.Provider<*>,
    private val contentCreateOperation: ChunkUploader,
    private val contentQueryOperationProvider: javax.inject.Provider<QueryChallengeClient>
) : UploadApi {
    /**
     * Performs remote finalize request for the item
     * @param fileRequestItem request item to finalize
     * @param folderItem item whose checksum and content token set the request context
     * @return FileNodes returned by the remote finalize call
     */
    @Throws(DvtException::class)
    override fun listFileNodes(fileRequestItem: FileRequestItem, folderItem: FolderItem): List<FileNode>? {
        log.debug(TAG, "fileCreateOperation for ${folderItem.name}")
        // The item's checksum serves as the correlation id sent with the finalize context.
        val correlationId = folderItem.checksum
        val contentToken = folderItem.contentToken
        // TextUtils.isEmpty treats null and "" alike, so a present checksum with an empty token
        // still gives true.
        val requiresMetadataBacksync =
            TextUtils.isEmpty(correlationId) || TextUtils.isEmpty(contentToken)
        (fileCreateOperationProvider.get() as RemoteFinalizeHandler).setRequestContext(
            correlationId,
            contentToken,
            requiresMetadataBacksync
        )
        // The provider is queried again here, so the context set above reaches this call only if
        // both get calls return the same handler.
        return (fileCreateOperationProvider.get() as RemoteFinalizeHandler).createFinalizeForItem(fileRequestItem)
    }

    /**
     * Request and callback go straight to the ChunkUploader, and its result, null included, is
     * returned unchanged.
     */
    @Throws(DvtException::class)
    override fun uploadChunk(
        request: ContentCreateRequestOkHttp,
        callback: TransportCallback
    ): ChunkBody? {
        log.debug(TAG, "contentCreateOperation for fileName - ${request.fileName}")
        return contentCreateOperation.uploadChunk(request, callback)
    }

    @Throws(DvtException::class)
    override fun createFinalize(
        repoName: String,
        repoType: String,
        url: String,
        requestBody: RequestBody,
        headers: Map<String, String>
    ): List<FileNode>? {
        log.debug(TAG, "fileCreateOperation called to create file under repository - $repoName")
        // Unlike listFileNodes, this takes a prebuilt url, body and headers and sets no request
        // context first.
        return (fileCreateOperationProvider.get() as RemoteFinalizeHandler).createFinalize(
            repoName,
            repoType,
            url,
            requestBody,
            headers
        )
    }

    /**
     * cancel, pause and resume act only on the ChunkUploader; finalize and query collaborators are
     * not touched.
     */
    override fun cancel() {
        log.debug(TAG, "cancelUpload")
        contentCreateOperation.cancel()
    }

    override fun pause() {
        log.debug(TAG, "pauseUpload")
        contentCreateOperation.pause()
    }

    override fun resume() {
        log.debug(TAG, "resumeUpload")
        contentCreateOperation.resume()
    }

    @Throws(DvtException::class)
    override fun submitQuery(challengeRequest: ContentRequest): QueryChallengeResponse? {
        // A client is fetched from the provider on each call; whether it is a fresh instance
        // depends on the provider's binding.
        return contentQueryOperationProvider.get().queryChallenge(challengeRequest)
    }

    @Throws(DvtException::class)
    override fun getChallengeDetails(
        localPath: String,
        uri: Uri,
        contentChallenge: ContentChallenge
    ): QueryChallengeDetails? {
        // Asks for details of one ContentChallenge, identifying the content by both its local path
        // and its Uri.
        return contentQueryOperationProvider.get().queryChallengeDetail(
            localPath,
            uri,
            contentChallenge
        )
    }

    companion object {

        private val TAG = UploadOperationsImpl::class.java.simpleName
    }
}
