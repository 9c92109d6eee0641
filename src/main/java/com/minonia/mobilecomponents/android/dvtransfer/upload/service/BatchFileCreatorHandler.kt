/*
 * Tracks files queued for remote batch finalization and reports batch results to a listener.
 * enqueueForFinalization records each FolderItem under its FileRequestItem and under its checksum,
 * dispatches the request to a lazily created BatchFileCreation and counts it as pending. accept
 * receives each batch Result. On success it attaches finalized nodes to tracked items by checksum;
 * on failure it maps the failed request items back to FolderItems. Either way it subtracts the
 * batch's item count from the pending count. onBatchComplete fires once onEnqueueComplete has
 * stopped intake and nothing is pending, called from whichever of the two runs last.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.service

import com.minonia.android.networkmanager.transport.PauseableTransport
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.BatchConsumer
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.BatchFileCreation
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.BatchFileCreationResult
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.exception.BatchFileCreationException
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class BatchFileCreatorHandler(
    private val log: Logger2,
    private val folderItemPostUploadProcessor: ChecksumAssigner,
    private val batchFileCreatorFactory: BatchFileCreation.Factory,
    batchResultListener: BatchResultListener
) : BatchConsumer {

    /**
     * The listener is cast to PauseableTransport here and back to BatchResultListener at each use,
     * so construction throws ClassCastException unless the object implements both.
     */
    private val callback: PauseableTransport = batchResultListener as PauseableTransport

    /**
     * Dispatched request items not yet returned in a batch result: raised by one per enqueue and
     * lowered by each result's item count.
     */
    private var pendingCount = 0

    /**
     * Created on first use by enqueue, start or stop, with this handler passed as the
     * BatchConsumer whose accept receives the results.
     */
    private val batchFileCreator: Lazy<BatchFileCreation> = lazy { batchFileCreatorFactory.create(this) }

    /**
     * Keyed by request item for failure reporting and cleanup, while the checksum map below serves
     * success matching; both are synchronized wrappers.
     */
    private val trackedFolderItemsByMetadata = Collections.synchronizedMap(mutableMapOf<FileRequestItem, FolderItem>())
    private val trackedItemsByChecksum = Collections.synchronizedMap(mutableMapOf<String, FolderItem>())

    /**
     * Cleared by onEnqueueComplete, and no code here sets it back to true.
     */
    private val acceptingFiles = AtomicBoolean(true)

    // BatchConsumer takes the result as a plain object; BatchFileCreation passes a Result.
    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        // Any item that is not a Result throws ClassCastException here.
        val result = item as Result<BatchFileCreationResult>
        val processedFiles = if (result.isSuccess) {
            // A successful Result holding null yields null processedFiles and leaves pendingCount
            // unchanged.
            result.getOrNull()?.let { batchFileCreationResult ->
                batchFileCreationResult.finalizedItems.forEach {
                    val correlationId = it.checksum
                    val folderItem = trackedItemsByChecksum[correlationId]
                    if (folderItem != null) {
                        folderItemPostUploadProcessor.attachChecksum(folderItem, it)
                        // The entry is removed after attaching, so a later node with the same
                        // checksum is only logged.
                        trackedItemsByChecksum.remove(correlationId)
                    } else {
                        log.debug(TAG, "Could not post process file node with checksum %s", correlationId)
                    }
                }
                (callback as BatchResultListener).onFilesFinalized(batchFileCreationResult.finalizedItems)
                // Both branches reduce pendingCount by the number of request items in the result.
                // For example, 3 enqueued and 3 returned leaves 0 pending, even if 2 finalized.
                pendingCount -= batchFileCreationResult.items.size
                batchFileCreationResult.items
            }
        } else {
            // A failure must be a BatchFileCreationException, or the cast throws.
            result.exceptionOrNull()!!.let {
                val batchFileCreationException = it as BatchFileCreationException
                val items = batchFileCreationException.items
                val cause = batchFileCreationException.cause
                pendingCount -= items.size
                log.error(TAG, "Failed to finalize files", cause)

                // First convert items to folder item
                val folderItems: ArrayList<FolderItem> = arrayListOf()
                items.forEach { item ->
                    if (trackedFolderItemsByMetadata.containsKey(item)) {
                        // Items enqueued with a null FolderItem have no entry and are left out of
                        // the list given to onBatchFailed.
                        folderItems.add(trackedFolderItemsByMetadata.getValue(item))
                    }
                }
                (callback as BatchResultListener).onBatchFailed(folderItems, cause)
                items
            }
        }

        // stop tracking the processed items
        processedFiles?.forEach {
            // Only the metadata map is cleaned for both outcomes; checksum entries of failed items
            // stay tracked.
            trackedFolderItemsByMetadata.remove(it)
        }

        // If onEnqueueComplete ran with 2 pending, the result that brings the count to 0 fires
        // onBatchComplete here.
        if (pendingCount == 0 && !acceptingFiles.get()) {
            // signal the end of the batch
            (callback as BatchResultListener).onBatchComplete()
        }
    }

    fun enqueueForFinalization(fileRequestItem: FileRequestItem, folderItem: FolderItem?) {
        log.debug(TAG, "enqueueForFinalization ${fileRequestItem.fileName}")
        // track the file
        if (folderItem == null) {
            log.warn(TAG, "FolderItem is null, cannot track metadata with it")
        } else {
            trackedFolderItemsByMetadata[fileRequestItem] = folderItem
        }
        // A null FolderItem is still dispatched and counted below, just not tracked in either map.
        if (folderItem == null) {
            log.warn(TAG, "FolderItem is null, cannot track it")
        } else {
            val correlationId: String? = folderItem.checksum
            // Items without a checksum cannot be matched to finalized nodes in accept.
            if (correlationId.isNullOrEmpty()) {
                log.warn(TAG, "Checksum not found for item %s", folderItem)
            } else {
                log.info(TAG, "Tracking checksum: %s", correlationId)
                trackedItemsByChecksum[correlationId] = folderItem
            }
        }
        // dispatch request
        batchFileCreator.value.dispatchRequest(fileRequestItem)
        // Incremented after dispatch, whether or not the item was tracked.
        pendingCount++
    }

    fun onEnqueueComplete() {
        // stop accepting new files
        acceptingFiles.set(false)

        // With nothing enqueued, or all results already received, completion fires here at once.
        if (pendingCount == 0 && !acceptingFiles.get()) {
            // signal the end of the batch
            (callback as BatchResultListener).onBatchComplete()
        }
    }

    /**
     * start and stop both create the batch creator if it does not exist yet.
     */
    fun start() {
        log.debug(TAG, "start")
        batchFileCreator.value.startDispatcher()
    }

    fun stop() {
        log.debug(TAG, "stop")
        batchFileCreator.value.stopDispatcher()
    }

    interface Factory {
        fun create(batchResultListener: BatchResultListener): BatchFileCreatorHandler
    }

    interface BatchResultListener {
        fun onFilesFinalized(files: List<FileNode>)
        fun onBatchFailed(items: ArrayList<FolderItem>, cause: DvtException)
        fun onBatchComplete()
    }

    companion object {

        internal val TAG: String? = BatchFileCreatorHandler::class.simpleName
    }
}
