/*
 * Finds where a folder item's content can be found and reports the answer to a callback. In local
 * mode it asks the download controller for a cached path and marks the response LOCAL or NONE.
 * Otherwise it makes sure the item has a checksum, tries the transfer settings first, and queries
 * the backend when no content token comes back. doInBackground yields a response or null, and
 * onPostExecute routes that to onSuccess or onError.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.tasks.BackgroundTask
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController

class ContentQueryTask(
    private val log: Logger2,
    private val security: ChecksumCalculator,
    private val dvtConfigurable: DvtTransferSettings,
    private val fileWorker: DownloadController,
    contextPool: DispatcherProvider,
    private val queryParameters: FileDetailQueryParameters,
    private val folderItem: FolderItem,
    private val callback: BackgroundTaskCallback<ContentQueryResponse>,
    private val local: Boolean
) : BackgroundTask<Any?>(contextPool) {

    /**
     * Set when doInBackground starts. Zero means not started yet, which elapsedMillis reports as
     * 0.
     */
    private var startTime: Long = 0L
    /**
     * Holds only DvtException failures. Any other exception leaves this null, so onPostExecute
     * falls back to a newly built DvtException.
     */
    private var exception: DvtException? = null

    /**
     * Lets callers build a task from per-request arguments, while the remaining constructor
     * dependencies come from whoever implements this.
     */
    interface ContentQueryTaskFactory {
        fun create(
            queryParameters: FileDetailQueryParameters,
            folderItem: FolderItem,
            callback: BackgroundTaskCallback<ContentQueryResponse>,
            local: Boolean
        ): ContentQueryTask
    }

    override fun doInBackground(): Any? {
        startTime = System.currentTimeMillis()
        return try {
            log.b(TAG, ">>> doInBackground")
            val response: ContentQueryResponse = if (local) {
                fileWorker.getCachedFilePath(queryParameters).let {
                    ContentQueryResponse().apply {
                        location = if (it != null) ContentQueryResponse.Location.LOCAL else ContentQueryResponse.Location.NONE
                        this.path = it
                        descriptionItem = folderItem
                    }
                }
            } else {
                // A null checksum and an empty one both count as missing. Only the first branch's
                // uri and path are used, so an empty branch list throws IndexOutOfBoundsException,
                // which ends in onError.
                var checksum = folderItem.checksum ?: ""
                if (checksum.isEmpty()) {
                    log.b(TAG, ">>> pre calculate checksum")
                    checksum = security.computeChecksum(
                        queryParameters.listOfBranches[0].uri,
                        queryParameters.listOfBranches[0].path
                    )
                    log.b(TAG, "<<< pre calculate checksum")
                    // Written back to the item so that a later task on the same FolderItem skips
                    // the computation and takes the else branch.
                    folderItem.checksum = checksum
                } else {
                    log.b(TAG, "we already have the checksum for " + folderItem.identifier)
                }

                var result =
                    dvtConfigurable.fetchContent(checksum, queryParameters.listOfBranches[0].path, folderItem)
                // A null result, or one without a content token, triggers the backend query. Only
                // the backend result gets descriptionItem set here.
                if (result?.contentToken == null) {
                    log.b(TAG, "checksum not found on device we ask the backend")
                    result = fileWorker.getContentInfo(queryParameters, checksum)
                    result.descriptionItem = folderItem
                }
                result
            }
            log.b(TAG, "<<< doInBackground")
            response
        } catch (e: Exception) {
            exception = e as? DvtException
            null
        }
    }

    /**
     * For example, a task started at 1000 ms and asked at 1250 ms gives 250. Before doInBackground
     * runs, this returns 0.
     */
    fun elapsedMillis(): Long = if (0 < startTime) System.currentTimeMillis() - startTime else 0

    override fun onPostExecute(o: Any?) {
        // A null result, from a caught exception, routes to onError; any response, even one with
        // location NONE, goes to onSuccess.
        val queryResponse: ContentQueryResponse? = o as ContentQueryResponse?
        if (queryResponse != null) {
            callback.onSuccess(queryResponse)
        } else {
            callback.onError(exception ?: DvtException("", "no"))
        }
    }

    private companion object {
        const val TAG = "a"
    }
}
