/*
 * Checks, before uploading, whether each item already exists remotely, then acts on the answer.
 * checkIfExists builds a query with one branch path from the item's uri, creates a
 * ContentQueryTask through the factory, runs it and records it in existenceTasks keyed by item.
 * When the task finishes, its ExistenceCallback removes that entry. It then starts the upload,
 * takes the clone path, treats the item as a duplicate, or reports a failure to the upload
 * manager. All access to existenceTasks locks on the manager instance, and the companion helper
 * takes the same lock, so callbacks and public methods share one monitor.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import android.net.Uri
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker

/**
 * Manages [ContentQueryTask]s, notifying callers on state of items checked.
 *
 * @param folderItemUtils            builds the path sent for an item
 * @param fileExistenceTaskFactory   creates the existence check tasks
 * @param transferListener           receives the time spent on each check
 */
class ExistenceCheckManager(
    private val log: Logger2,
    private val folderItemUtils: MediaStoreUriChecker,
    private val fileExistenceTaskFactory: ContentQueryTask.ContentQueryTaskFactory,
    private val transferListener: TransferProgress
) {

    // Running existence tasks, keyed by the item they check
    private val existenceTasks: HashMap<FolderItem, ContentQueryTask> = hashMapOf()

    /**
     * Only cancels, leaving every entry in the map. A cancelled task's callback returns before
     * removing its entry, so hasTasks stays true until clearTasks runs.
     */
    @Synchronized fun cancelAll() {
        existenceTasks.values.forEach { it.cancelTask() }
    }

    /**
     * Does nothing when no task is recorded for the item, and like cancelAll it keeps the entry.
     */
    @Synchronized fun cancelTask(folderItem: FolderItem) {
        existenceTasks[folderItem]?.cancelTask()
    }

    /**
     * Send the check request for existence of the item.
     *
     * @param existenceListener     callback to uploadManager
     */
    fun checkIfExists(folderItem: FolderItem, existenceListener: UploadManagerImpl.ExistenceCheckListener) {
        // Build the request for the file
        val fileDetailQuery = FileDetailQueryParameters()
        // With a null uri the list stays empty and the query is still sent with no branches.
        val branches = ArrayList<Path>()
        log.debug("j", "checkIfExist, uri = ${folderItem.uri}")
        if (folderItem.uri != null) {
            // Path gets the full uri string as its first argument and the parsed id path value as
            // its second.
            val auth = folderItem.uri.toString()
            val idPathFile = MediaStoreUriChecker.getIdPathFileValue(folderItem)
            branches.add(Path(auth, Uri.parse(idPathFile)))
        }
        fileDetailQuery.listOfBranches = branches

        // Run the request in a task
        val callback = ExistenceCallback(folderItem, existenceListener)
        val existenceTask = fileExistenceTaskFactory.create(
            fileDetailQuery,
            folderItem,
            callback,
            local = false
        )
        // Set before execute because both callbacks read elapsedMillis and isCancelled from this
        // lateinit field, which would throw if it were unset when a result arrives.
        callback.existenceTask = existenceTask
        existenceTask.execute()

        // Set reference to the task for possibly cancelling later
        synchronized(this) {
            existenceTasks[folderItem] = existenceTask
        }
    }

    /**
     * Builds a list of the items whose managed [ContentQueryTask] has completed.
     *
     * @return A list of existenceItems.
     */
    @Synchronized fun getCompletedItems(): ArrayList<FolderItem> {
        // Completed tasks are only listed, not removed; entries leave the map through
        // removeExistenceTask or clearTasks.
        val checkedExistence = ArrayList<FolderItem>()
        val iterator = existenceTasks.iterator()
        while (iterator.hasNext()) {
            val (name, existenceTask) = iterator.next()
            if (existenceTask.isCompleted()) {
                checkedExistence.add(name)
            }
        }

        return checkedExistence
    }

    @Synchronized fun hasTasks(): Boolean {
        return !existenceTasks.isEmpty()
    }

    /**
     * Drops all entries without cancelling their tasks.
     */
    @Synchronized fun clearTasks() = existenceTasks.clear()

    /**
     * Handles the result of the existence check of an item.
     *
     * @property existenceTask      the [ContentQueryTask] carrying out the request
     * @param existenceItem the item to be checked for existence
     * @param uploadManagerHolder   the [UploadManagerImpl.ExistenceCheckListener] implementation
     */
    inner class ExistenceCallback(
        private val existenceItem: FolderItem,
        private val uploadManagerHolder: UploadManagerImpl.ExistenceCheckListener
    ) : com.google.maps.android.clustering.algo.CancellableTaskCallback<ContentQueryResponse>(0) {

        // Assigned by checkIfExists right after the factory creates the task.
        lateinit var existenceTask: ContentQueryTask

        override fun onSuccess(queryResponse: ContentQueryResponse?) {
            val existeneResponse: ContentQueryResponse? = queryResponse as ContentQueryResponse?

            log.debug("j", "ExistenceCallback > onSuccess()")
            // Elapsed time is recorded before the cancellation check, so cancelled checks still
            // add to the total.
            transferListener.addExistingCallTime(existenceTask.elapsedMillis())
            if (existenceTask.isCancelled()) {
                log.debug("j", "ExistenceCallback, cancelled")
                log.debug("j", "ExistenceCallback < onSuccess()")
                return
            }

            // Removal happens before the pause check. When the upload manager is paused the entry
            // is gone, but the item is neither started nor finished here.
            removeExistenceTask(this@ExistenceCheckManager, existenceItem)
            val uploadManager = uploadManagerHolder.uploadManager
            if (!uploadManager.isPaused()) {
                // A null response, or any location other than ACCOUNT, leads to a normal upload.
                // ACCOUNT sends the item to the clone path or to the duplicate path below.
                if (existeneResponse == null || existeneResponse.location != ContentQueryResponse.Location.ACCOUNT) {

                    // Not a duplicate, so run the real upload
                    if (existeneResponse != null && existeneResponse.location == ContentQueryResponse.Location.SAL) {

                        // Keep the token and checksum the server returned
                        existenceItem.contentToken = existeneResponse.contentToken
                        existenceItem.checksum = existeneResponse.checksum
                    }

                    // Notify listener upload is starting
                    val transferListenerHolder = uploadManager.getCallbackTransfer()
                    transferListenerHolder?.onStartUploading()
                    // Starts the upload asynchronously, unlike the clone path, which calls
                    // startUploadItem.
                    uploadManager.startUploadItemAsync(existenceItem)
                } else if (uploadManager.isCloneDuplicateForManualUpload() && androidx.compose.foundation.g.N(existenceItem)) {
                    // Reaching this branch means the response is non-null with location ACCOUNT,
                    // so its contentToken and checksum are copied without a null check.
                    existenceItem.contentToken = existeneResponse.contentToken
                    existenceItem.checksum = existeneResponse.checksum
                    val transferListenerHolder = uploadManager.getCallbackTransfer()
                    transferListenerHolder?.onStartUploading()
                    // Only the clone path notifies the observer store that a transfer started
                    // before starting the item.
                    uploadManager.getFolderItemTransferObserverStoreProvider().get().notifyTransferStarted(existenceItem)
                    uploadManager.startUploadItem(existenceItem)
                } else {
                    log.debug("UploadManagerImpl", "setDuplicate()")

                    // Apply duplicate procedure
                    val shouldNotForceNext = uploadManager.isActive()
                    // Shared by the duplicate cases below: it notifies the observer store that the
                    // transfer completed, then finishes the item with a true flag.
                    fun finishItem() {
                        uploadManager.getFolderItemTransferObserverStoreProvider().get().notifyTransferCompleted(existenceItem)
                        uploadManager.finishItem(existenceItem, null, true)
                    }

                    // Backup items always finish. Any other item skips finishItem only when
                    // isRunning() and isActive() are both true. Example: running and active skips
                    // it, running and inactive finishes, not running finishes.
                    if (com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue.isBackupItem(existenceItem)) finishItem()
                    else if (uploadManager.isRunning()) {
                        if (!shouldNotForceNext) finishItem()
                    } else finishItem()

                    // These callbacks run whether or not finishItem was called above.
                    uploadManager.getCallbackTransfer()?.apply {
                        // onIndexDuplicate fires only when the server returned a non-empty token,
                        // while onDuplicate fires in every case.
                        if (!existeneResponse.contentToken.isNullOrEmpty()) {
                            onIndexDuplicate()
                        }
                        onDuplicate(existenceItem, uploadManager.isRunning())

                        if (uploadManager.pauseReason == 8) {
                            log.debug("UploadManagerImpl", "prepareUpload setting duplicate item")
                            uploadManager.setDuplicateItem(existenceItem)
                        }
                    }
                }
            }
            log.debug("j", "ExistenceCallback < onSuccess()")
        }

        override fun onError(e: Exception): Boolean {
            log.debug("j", "ExistenceCallback, onError(%s)", e)
            transferListener.addExistingCallTime(existenceTask.elapsedMillis())

            // A cancelled check returns false and leaves its entry in the map.
            if (existenceTask.isCancelled()) {
                log.debug("j", "ExistenceCallback, cancelled")
                return false
            }

            removeExistenceTask(this@ExistenceCheckManager, existenceItem)
            var shouldHandleNext = false
            val uploadManager = uploadManagerHolder.uploadManager
            log.debug(
                "UploadManagerImpl",
                "prepareUpload, checkExistManager setting duplicate item, " +
                        "paused = ${uploadManager.isPaused()}, isUploading = ${uploadManager.isUploading()}"
            )
            // While uploading and not paused, the failure is counted, reported to observers and to
            // the transfer callback, the item is finished with false, and false is returned.
            // Otherwise the error goes to onUploadItemError and true is returned.
            if (uploadManager.isUploading() && !uploadManager.isPaused()) {
                uploadManager.setUploadFailedCount(uploadManager.getUploadFailedCount() + 1)

                uploadManager.getFolderItemTransferObserverStoreProvider().get()
                    .notifyTransferFailed(existenceItem, DvtException("err_existence_failure_error"))
                uploadManager.finishItem(existenceItem, null, false)
                uploadManager.getCallbackTransfer()?.onError(e)
            }  else {
                shouldHandleNext = true
                // The exception is passed only when pauseReason equals UNSET; for any other pause
                // reason null is passed.
                uploadManager.onUploadItemError(
                    existenceItem, if (uploadManager.pauseReason == UNSET) e else null
                )
            }
            return shouldHandleNext
        }
    }

    companion object {
        /**
         * Compared with pauseReason in onError to decide whether the exception is forwarded to
         * onUploadItemError.
         */
        const val UNSET = 0

        /**
         * Encapsulates safely removing tasks from the set of check [ContentQueryTask]s.
         *
         * @param existenceTaskManager        the manager owning the tasks
         * @param existenceItem the item to remove its task
         */
        private fun removeExistenceTask(
            existenceTaskManager: ExistenceCheckManager,
            existenceItem: FolderItem
        ) = synchronized(existenceTaskManager) {
            // Locks on the manager instance, the same monitor as the @Synchronized methods, so a
            // removal from a callback cannot interleave with them.
            existenceTaskManager.existenceTasks.remove(existenceItem)
        }
    }
}
