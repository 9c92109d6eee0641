/*
 * Runs an upload queue that handles one item at a time. An item enters pendingItemsQueue through
 * putItem, and startUpload drops it if the media store no longer has it. A ContentQueryTask then
 * checks for a duplicate through ExistenceCallback, handleUsage and UsageCallback check online
 * storage space, and startProperUpload hands the head item to an UploadFileTask whose callback
 * finishes it and starts the next. Pause, resume, put and cancel requests pass through
 * performAction, which runs them when it gets synchronizationLock or else merges or stores them
 * for processActionQueue. Item, byte, failure and mobile-data counters feed progress callbacks,
 * backup observers and TransferInfo until finishUpload resets them.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.PowerManager
import android.text.TextUtils
import com.att.personalcloud.R
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.networkmanager.transport.TransportQueue
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.networkmanager.transport.listeners.TelephonyState
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.AbstractResultCallback
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.ResultCallback
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTask
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.TransferProgress
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferInfo
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadCallback
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.TransferTaskResult
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadErrorHandler
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.chunk.ChunkState
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler
import com.minonia.mobilecomponents.android.storage.StorageManager2
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider

/**
 * Serves as the UploadManager, the batch handler's result listener and the file task's listener at
 * the same time, so callbacks from those parts all land on the same counters and queues below. The
 * init block registers the instance with settings, and the partial wake lock is created once and
 * only acquired and released afterwards.
 */
public class UploadQueue @SuppressLint("InvalidWakeLockTag") constructor(
    private val context: Context,
    private val coroutineScope: DispatcherProvider,
    logger: Logger,
    private val uploadStateListener: UploadStateListener,
    powerManager: PowerManager,
    private val reachability: ReachabilityChecker,
    telephonyState: TelephonyState,
    private val batteryState: BatteryState,
    private val itemRepository: ResumableUploader.UploaderFactory,
    private val uploadCallbackHolder: UploadFlags,
    private val uploadTransport: QueueProgressStorage,
    private val transportFactory: ContentQueryTask.ContentQueryTaskFactory,
    resources: Resources,
    private val settings: DvtTransferSettings,
    folderItemObserverStoreProvider: Provider<FolderItemTransferObserverStore>,
    private val backUpObserverStore: DVTBackUpObserverStore,
    private val serviceUnavailableHandler: ServiceUnavailableHandler,
    private val dataStorage: DataStorage,
    private val wakeLockManager: WakeLockHelper,
    private val downloadTransport: DuplicateCheckTask.Factory,
    private val storageManager: StorageManager2,
    private val mediaStoreUriChecker: MediaStoreUriChecker,
    private val checksumAssigner: ChecksumAssigner,
    private val batchHandlerFactory: BatchFileCreatorHandler.Factory,
    private val feature: FeatureChecker,
    private val fileTaskFactory: UploadErrorHandler.Factory
) : TransportQueue(logger, reachability, telephonyState, batteryState),
    UploadManager,
    BatchFileCreatorHandler.BatchResultListener,
    FileTaskListener {

    // The duplicate-check task for the head item, or null when none is running; the resume path
    // reads it to decide whether to start the upload now or let the check's callback continue.
    private var currentTask: ContentQueryTask? = null
    // Number of backup items currently in pendingItemsQueue; cancelBackupItems compares it with
    // the queue size to choose between cancelling everything and cancelling backup items only.
    private var pendingBackupCount: Int = 0
    // Chunk status of the file being uploaded, built in startProperUpload and written to
    // uploadTransport after each chunk when backUpFlag is set.
    private var transferStatus: UploadStatus? = null
    // Set through markFileTaskDone and cleared when a queue run starts or finishes; while it is
    // false, the cancel paths release the wake lock and stop the wrapper service themselves.
    private var fileTaskDone: Boolean = false
    // Upload task for the head item; startProperUpload only creates one while this is null, and
    // finishCurrentItem and finishUpload set it back to null.
    internal var fileTask: UploadFileTask? = null
    // Bytes sent while Wi-Fi was unavailable during this queue run, compared against
    // getConfirmAfterMobileUploadSizeKb times 1024; writes happen inside synchronized(this) or
    // synchronized methods.
    private var mobileUploadCounter: Long = 0L
    // Set by the cancel-all action and by stop(); cancelUpload forwards cancel to callbackTransfer
    // while it is set and then clears it.
    private var cancelAllRequested: Boolean = false
    // Value reported by isNetworkAvailable, written only by setBackground.
    private var uploadingFlag: Boolean = false
    // Set by markCancelAllButtonHit and consumed once by
    // checkAfterCancelAllButtonAndFileTaskComplete, which finishes the queue when it is set.
    private var cancelAllHit: Boolean = false
    // Checksums that have persisted chunk progress, loaded in finish(); startProperUpload restores
    // byte counters when the head item's checksum is in this set.
    internal var persistedChecksums: HashSet<String>? = null
    // Copied from settings.isChunkOptimization in scheduleUpload; only when true is chunk progress
    // persisted after each chunk.
    internal var backUpFlag: Boolean = false
    private var booleanCallback: ResultCallback<Boolean>? = null
    // Query passed along to every UploadFileTask; set on each scheduleUpload call, including the
    // one made from resume.
    internal var itemRepositoryQuery: ItemRepositoryQuery? = null
    private var wifiOnly: Boolean = false
    // Counts handleUsage calls in this run: 0 means the next call fetches space figures from the
    // server, 1 means the next call reads them from settings.
    private var usageCheckCount: Int = 0
    // Set when a local space check failed, so the next handleUsage call reloads the space figures
    // from settings instead of trusting the running total.
    private var needsUsageCheck: Boolean = false
    private var backUpService: DigitalVaultBackUpService? = null
    // Total online storage as read from settings; -1 in this or onlineStorageNeeded makes
    // handleUsage skip the local check and ask the server again.
    private var onlineStorageAll: Long = 0L
    // Used storage plus everything this run has already claimed; handleUsage adds each accepted
    // item's size to it.
    private var onlineStorageNeeded: Long = 0L
    // Size of the item whose space check is outstanding; it is added to the used storage when
    // settings are next read.
    private var pendingRequestSize: Long = 0L
    // True while the wrapper service was started in foreground mode for this class's own tag; read
    // by isActive and cleared when the service stops.
    private var serviceForeground: Boolean = false
    // Failed items in this run; finishUpload picks the backup completion or failure notification
    // from it.
    private var failedCount: Int = 0
    internal var batchFileCreator: BatchFileCreatorHandler? = null
    // Items completed by the upload callback in this run, whether uploaded directly or handed to
    // the batch handler.
    private var batchCount: Int = 0
    private var currentUri: String? = null
    // Items added to this run, not counting retries; a value of exactly 1 is what isRunning treats
    // as single-file mode.
    private var totalItemCount: Int = 0
    private var successCount: Int = 0
    // Sum of getItemSize over every item added to this run; the denominator for overall progress.
    private var totalSize: Long = 0L
    // Bytes of items that are finished, cancelled or skipped; retries subtract their size again.
    private var uploadedSizeCompleted: Long = 0L
    // Size of the file being uploaded; kept after a success when the run has one item so
    // finishUpload can report it.
    private var currentItemSize: Long = 0L

    // Bytes sent for the current file, written from upload callbacks and read by progress getters
    // on other threads, hence volatile.
    @Volatile
    protected var currentUploadedBytes: Long = 0L
    protected var callbackTransfer: UploadCallback<List<FileNode>>? = null
    private var serviceUploadCallback: AbstractUploadCallback<*>? = null
    private var uploadFileAction: UploadFileAction? = null
    private var taskCallback: BackgroundTaskCallback<*>? = null
    private var externalStorageRemoved: Boolean = false
    // Whether the queue is actively uploading; set before a duplicate check or upload starts and
    // cleared only in finishUpload.
    private val uploading: AtomicBoolean = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    private val cachedItems: MutableList<FolderItem> =
        ArrayList<FolderItem>() as MutableList<FolderItem>
    // Items still to be uploaded; the head is the item currently being checked or uploaded and
    // stays in the queue until finishCurrentItem polls it.
    internal var pendingItemsQueue: LinkedBlockingQueue<FolderItem> = LinkedBlockingQueue<FolderItem>()
    // Pause, resume, put and cancel requests that could not run at once; only accessed under
    // actionLock when polled or put.
    private val actionRequestQueue: LinkedBlockingQueue<ActionItem> = LinkedBlockingQueue<ActionItem>()
    private val actionLock: Any = Any()
    private val usageCallback: UsageCallback = UsageCallback()
    // Tags of callers that asked for the wrapper service; the service is stopped only when the
    // last tag is removed.
    private var serviceUsers: ArrayList<String> = ArrayList<String>()
    internal var transferInfo: TransferInfo = TransferInfo()
    private val transferStats = com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress()
    // Set to true when a run starts; while true, startUpload runs a duplicate check before the
    // quota check.
    private var checkFileExists: Boolean = true

    // Read from resources; when true, a manual upload whose content already exists on the account
    // is uploaded again instead of being treated as a duplicate.
    private val cloneDuplicateForManualUpload: Boolean =
        resources.getBoolean(R.bool.dvt_clone_duplicate_for_manual_upload)
    private val folderItemObserverStore: FolderItemTransferObserverStore = folderItemObserverStoreProvider.get()
    private val uploadCallback: AbstractUploadCallback<TransferTaskResult> = createUploadCallback()
    private val wakeLock: PowerManager.WakeLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VCUPLOADQ")

    init {
        logger.d(TAG, "wakeLock created")
        settings.registerUploadQueue(this)
    }

    // Ends the run: clears the space-check state and the uploading flag, stops the batch handler,
    // releases the wake lock and the wrapper service, notifies the backup service and
    // callbackTransfer, stores transfer statistics and resets per-run flags.
    private fun finishUpload(allSuccess: Boolean) {
        logger.d(TAG, "doFinishUpload(), all success: %b", allSuccess)
        usageCheckCount = 0
        onlineStorageAll = 0L
        onlineStorageNeeded = 0L
        needsUsageCheck = false
        pendingRequestSize = 0L
        uploading.set(false)

        // The batch handler lives for one run only; putItem creates a new one when the next run
        // starts.
        val handler = batchFileCreator
        if (handler != null) {
            handler.stop()
            batchFileCreator = null
        }

        wakeLockManager.releaseWakeLock(wakeLock, TAG)
        stopWrapperService(UploadQueue::class.java.name)

        // Within this class, allSuccess is true only on the cancel-all paths; a false finish with
        // no failures reports the backup as completed, any other case reports failure with code
        // 320 or 307.
        if (!allSuccess && failedCount <= 0) {
            val service = backUpService
            if (service != null) {
                backUpObserverStore.onBackUpCompleted(service)
                service.finishBackUp()
            }
        } else {
            val service = backUpService
            if (service != null) {
                if (allSuccess) {
                    backUpObserverStore.onBackUpFailed(service, 320)
                } else {
                    backUpObserverStore.onBackUpFailed(service, 307)
                }
                service.finishBackUp()
            }
        }

        val callback = callbackTransfer
        if (callback != null) {
            // A single-item run reports that item's size, which onSuccess keeps in
            // currentItemSize, while longer runs report totalSize.
            if (1 == totalItemCount) {
                callback.onFinished(totalItemCount, currentItemSize)
            } else {
                callback.onFinished(totalItemCount, totalSize)
            }
        }
        settings.markUploadFinished(totalItemCount)
        logger.d(TAG, "tuturek onUploadFinished false")
        onQueueFinished()
        currentTask = null

        // The last file task's speed, duration and chunk count are recorded before the task is
        // dropped, so TransferInfo describes the final file of the run.
        val task = fileTask
        if (task != null) {
            transferInfo.updateUploadSpeed(task.uploadSpeed)
            transferInfo.updateUploadDuration(task.elapsedMillis / 1000L)
            transferInfo.updateChunkCount(task.chunkCount)
        }

        fileTask = null
        fileTaskDone = false
        statusFlags = 0
        // The mobile counter is shared with the synchronized metering methods, so it is reset
        // under the same monitor.
        synchronized(this) {
            mobileUploadCounter = 0L
        }

        serviceUnavailableHandler.cancelUnpauseAlarm(context)
        // cachedItems is kept when a backup service is attached and the run did not end through
        // cancel-all.
        if (null == backUpService || allSuccess) {
            clearQueue()
        }
    }

    // Logs each tag registered with the wrapper service, to trace start and stop calls.
    private fun printServiceUsers() {
        logger.d(TAG, "dumpServiceUsers #wlfs")
        serviceUsers.forEach {
            logger.d(TAG, "- service user: %s #wlfs", it)
        }
    }

    // Forwards finished file nodes to callbackTransfer; the callback is cast to accept a nullable
    // list because both callers may pass a list from the upload result.
    @Suppress("UNCHECKED_CAST")
    private fun onItemsUpdated(nodes: List<FileNode>?) {
        val callback = callbackTransfer
        if (callback != null) {
            logger.w(TAG, "onSuccess() mCallbackTransfer: %s", callback.javaClass.name)
            (callback as ResultCallback<List<FileNode>?>).onSuccess(nodes)
        }
    }

    // Merges a pause/resume request into the pause/resume request at the head of the queue.
    private fun reduceActions(newActionItem: ActionItem): Boolean {
        // Only the head of actionRequestQueue is examined, so a pause/resume request merges only
        // when no other kind of request is queued ahead of it.
        val lastActionItem: ActionItem? = synchronized(actionLock) {
            actionRequestQueue.peek()
        }

        if (null != lastActionItem) {
            if (ActionRequest.PAUSE_RESUME == newActionItem.request
                && ActionRequest.PAUSE_RESUME == lastActionItem.request
            ) {
                val last = lastActionItem as PauseResumeAction
                val new = newActionItem as PauseResumeAction

                logger.d(
                    TAG, "reduceActions(): last={0x%x, 0x%x}, new={0x%x, 0x%x}",
                    last.pauseReason, last.resumeReason, new.pauseReason, new.resumeReason
                )

                // Bits present in both merged masks cancel out: head pause 0x2 plus new resume 0x2
                // gives pause 0x2, resume 0x2, clr ~0x2, so both become 0 and the head request is
                // dropped; head pause 0x1 plus new resume 0x200 stays pause 0x1, resume 0x200.
                val newPause = last.pauseReason or new.pauseReason
                val newResume = new.resumeReason or last.resumeReason
                val clr = (newPause and newResume).inv()

                last.pauseReason = newPause and clr
                last.resumeReason = newResume and clr

                if (last.pauseReason == 0 && last.resumeReason == 0) {
                    synchronized(actionLock) {
                        logger.d(TAG, "reduceActions(): true, resume annihilated by pause: 0x0")
                        actionRequestQueue.poll()
                    }
                } else {
                    logger.d(
                        TAG, "reduceActions(): true, pause = 0x%x, resume = 0x%x", last.pauseReason,
                        last.resumeReason
                    )
                }

                // Returning true tells performAction the request was absorbed and must not be
                // queued separately.
                return true
            }
        }

        logger.d(TAG, "reduceActions(): false")
        return false
    }

    // Returns true only when this call cleared the last pause reason; then the wake lock is taken
    // again and the wrapper service rescheduled so an active run continues.
    override fun resume(reason: Int): Boolean {
        val wasRunning: Boolean = 0 == pauseFlags
        logger.d(TAG, "resume()")
        performAction(PauseResumeAction(0, reason))
        // pauseFlags is read again after performAction, which may have queued the request instead
        // of running it, in which case this stays false.
        val resumed: Boolean = !wasRunning && 0 == pauseFlags
        if (resumed && isUploading()) {
            acquireWakeLock()
            scheduleUpload(UploadQueue::class.java.name, false, false, itemRepositoryQuery)
        }

        return resumed
    }

    // Adds override bits to statusFlags and reacts to each set bit; the bits are cumulative, so a
    // bit set by an earlier call triggers its handler again on every later call.
    @Synchronized
    override fun applyStatusFlags(flags: Int) {
        statusFlags = flags or statusFlags
        if (0 != (statusFlags and 0x80)) {
            onRoamingStart()
        }
        if (0 != (statusFlags and 0x100)) {
            onBatteryLow()
        }
        if (0 != (statusFlags and 0x200)) {
            // With bit 0x200 set, handleMobileUploadLimit treats the mobile limit as overridden
            // and resumes reason 512.
            handleMobileUploadLimit(reachability.isNetworkAvailable("WiFi"))
        }
        if (0 != (statusFlags and 0x400)) {
            // Bit 0x400 cancels the service-unavailable alarm before lifting pause reason 1024.
            serviceUnavailableHandler.cancelUnpauseAlarm(context)
            resume(1024)
        }
        if (0 != (statusFlags and 0x800)) {
            resume(2048)
        }
    }

    // Each Wi-Fi change re-evaluates the mobile data limit: connecting lifts reason 512, losing
    // Wi-Fi with the limit already reached pauses again.
    override fun onWifiStateChanged(wifiConnected: Boolean) {
        super.onWifiStateChanged(wifiConnected)
        handleMobileUploadLimit(wifiConnected)
    }

    // The wake lock is released even when the request is only queued; returns true only when this
    // call moved the queue from running to paused.
    override fun pause(reason: Int): Boolean {
        val wasRunning: Boolean = pauseFlags == 0
        logger.d(TAG, "pause()")
        performAction(PauseResumeAction(reason, 0))
        wakeLockManager.releaseWakeLock(wakeLock, TAG)
        return wasRunning && pauseFlags != 0
    }

    // Cancels one item: if it is the head, its check and upload are stopped and finishCurrentItem
    // moves on; otherwise it is simply removed. Either way its size counts as completed so overall
    // progress still reaches 100 percent.
    public fun cancelSingleItem(folderItem: FolderItem) {
        logger.d(TAG, "> doCancelItem(), queueSize=%d", getQueueSize())

        if (cachedItems.isEmpty()) {
            return
        }
        if (cachedItems.contains(folderItem)) {
            // The head item's backup count is decremented by finishCurrentItem when it polls it,
            // so it is only decremented here for items further back.
            if (isBackupItem(folderItem) && folderItem != pendingItemsQueue.peek()) {
                --pendingBackupCount
            }

            val dvtException = DvtException(320)
            folderItemObserverStore.notifyTransferFailed(folderItem, dvtException)

            val item = pendingItemsQueue.peek()
            if (item != null && folderItem == item) {
                logger.d(TAG, "\titem is being uploaded, cancel upload of single file")
                currentTask?.cancelTask()

                // When the head is the last pending item and the file task has not reported done,
                // the wake lock and service are released here.
                if (2 > pendingItemsQueue.size && !fileTaskDone) {
                    wakeLockManager.releaseWakeLock(wakeLock, TAG)
                    stopWrapperService(UploadQueue::class.java.name)
                }
                uploadCallback.cancelUpload()

                // 0xa clears pause bits 0x2 and 0x8 so the next item is not held back by them;
                // other pause reasons stay in force.
                pauseFlags = pauseFlags and 0xa.inv()
                finishCurrentItem(folderItem.checksum, false)
            } else {
                val itemSize = getItemSize(folderItem)
                uploadedSizeCompleted += itemSize
                pendingItemsQueue.remove(folderItem)
                // successCount is capped at totalItemCount so repeated cancels cannot count more
                // items than were added.
                if (successCount < totalItemCount) {
                    ++successCount
                }
            }

            // An emptied queue reports the whole run as cancelled and backup failure code 307;
            // otherwise listeners only learn that the queue changed.
            if (pendingItemsQueue.isEmpty()) {
                val callback = callbackTransfer
                if (null != callback) {
                    callback.onAllCancelled()
                    val service = backUpService
                    if (null != service) {
                        backUpObserverStore.onBackUpFailed(service, 307)
                    }
                }
            } else {
                callbackTransfer?.onQueueChanged()
            }
        }
        logger.d(TAG, "< doCancelItem(), queueSize=%d", getQueueSize())
    }

    // Queued through performAction so it runs in order with other pending requests, removing only
    // the backup items.
    public fun cancelBackup() {
        logger.d(TAG, "cancelBackup()")
        performAction(CancelBackupAction())
    }

    // Queued through performAction; the actual work is done by the cancel-all branch of
    // executeAction.
    override fun cancelAll() {
        logger.d(TAG, "cancelAll()")
        performAction(CancelAllAction())
    }

    // Builds the callback handed to every UploadFileTask; its results are always applied to the
    // current head of pendingItemsQueue.
    internal fun createUploadCallback(): AbstractUploadCallback<TransferTaskResult> = object :
        AbstractUploadCallback<TransferTaskResult>(logger) {

        // A failure with an exception and a head item marks that item failed, which also finishes
        // it and starts the next, before callbackTransfer sees the error; its answer is returned.
        override fun onError(exception: Exception?): Boolean {
            logger.e("UploadQueueCallBack", "Upload fail: onError(%s)", exception)
            val element = pendingItemsQueue.peek()
            if (exception != null && element != null) {
                onItemFailed(element, exception)
            }

            return notifyError(exception)
        }

        // Stops the running file task and reports the head item failed; callbackTransfer.cancel is
        // only called when cancel-all was requested or the head is the last item.
        override fun cancelUpload() {
            logger.d("UploadQueueCallBack", "> cancel()")
            fileTask?.cancelUpload()
            super.cancelUpload()
            if (!pendingItemsQueue.isEmpty()) {
                val item = pendingItemsQueue.peek()
                folderItemObserverStore.notifyTransferFailed(item, DvtException(320))
            }

            if (null != callbackTransfer && (cancelAllRequested || 1 == getQueueSize())) {
                callbackTransfer!!.cancel()
                cancelAllRequested = false
            }

            uploadStateListener.onStopped()
            logger.d("UploadQueueCallBack", "< cancel()")
        }

        // Each transferred part counts toward the mobile data limit.
        override fun onProgress(partSizeBytes: Int) {
            addMobileUploadBytes(partSizeBytes)
        }

        // Turns byte counts into per-file percentages for observers and overall byte progress for
        // callbackTransfer; a negative total is treated as an I/O error, a zero total is ignored.
        override fun onStatusChanged(status: TransferStatus) {
            val current = status.bytesTransferred
            val total = status.totalBytes
            logger.d(
                "UploadQueueCallBack",
                "> onProgressChange(currentBytes=%d, totalBytes=%d",
                current,
                total
            )

            if (0L > total) {
                onError(DvtException("err_io"))
            } else if (0L < total && isUploading()) {
                // For example 2,500,000 of 10,000,000 bytes gives 25; the multiplication happens
                // in Long before the division so small fractions are not lost.
                val progress = (100L * current / total).toInt()
                if (currentUploadedBytes < current) {
                    logger.d("UploadQueueCallBack", "restartCount -> 0")
                }
                currentUploadedBytes = current

                val element = pendingItemsQueue.peek()
                if (element != null) {
                    folderItemObserverStore.notifyTransferProgress(element, progress.toFloat())
                } else {
                    logger.e("UploadQueueCallBack", "element = null")
                }

                val callback = callbackTransfer
                if (null != callback) {
                    callback.onProgress(
                        current,
                        total,
                        getUploadedBytes(),
                        totalSize,
                        successCount,
                        totalItemCount
                    )
                    val service = backUpService
                    if (null != service) {
                        backUpObserverStore.onBackUpProgress(service, progress.toFloat())
                    }
                } else {
                    logger.w("UploadQueueCallBack", "callbackTransfer = null")
                }
            }
            logger.d("UploadQueueCallBack", "< onProgressChange()")
        }

        // After each chunk, progress is persisted when backUpFlag is set and queued actions are
        // drained, so deferred pause or cancel requests take effect between chunks.
        override fun onChunkCompleted(chunkRef: TransportCallback.ChunkRef?) {
            logger.d("UploadQueueCallBack", "onChunkStep()")
            if (chunkRef != null && backUpFlag) {
                try {
                    // The persisted status carries the mobile byte counter so a resumed upload can
                    // restore it in startProperUpload.
                    transferStatus!!.totalUploadedBytes = mobileUploadCounter
                    sendChunkRef(transferStatus, chunkRef)
                } catch (e: IOException) {
                    logger.e(
                        "UploadQueueCallBack",
                        "onChunkStep: Could not persist transferStatus and chunkref",
                        e
                    )
                }
            }
            processActionQueue()
        }

        // Completes the head item: a direct upload attaches the checksum and reports nodes, batch
        // metadata goes to the batch handler, then the item is reported completed and finished
        // with its persisted progress cleared.
        override fun onSuccess(result: Any?) {
            logger.d("UploadQueueCallBack", "onSuccess()")
            currentUploadedBytes = 0L
            // In a single-item run currentItemSize is kept because finishUpload reports it as the
            // transferred size.
            if (1 != totalItemCount) {
                currentItemSize = 0L
            }
            if (isUploading()) {
                val item = pendingItemsQueue.peek()
                if (result is TransferTaskResult.Uploaded) {
                    onItemUploaded(item, result.fileNodes)
                    logger.d("UploadQueueCallBack", "File uploaded with legacy flow")
                } else if (result is TransferTaskResult.BatchMetadata && batchFileCreator != null) {
                    batchFileCreator!!.enqueueForFinalization(result.metadata, item)
                    logger.d("UploadQueueCallBack", "File enqueued for batch processing")
                }

                if (item != null) {
                    ++batchCount
                    folderItemObserverStore.notifyTransferCompleted(item)
                    // clearProgress true deletes the item's persisted chunk progress, since the
                    // file no longer needs resuming.
                    finishCurrentItem(item.checksum, true)
                } else {
                    logger.w(
                        "UploadQueueCallBack",
                        "Couldn't handle response properly, got null when retrieving pending item from queue."
                    )
                }
            }
        }
    }

    // Reflects markFileTaskDone until the next run starts or finishUpload clears it.
    override fun isFileTaskDone(): Boolean {
        return fileTaskDone
    }

    override fun isQueueEmpty(): Boolean {
        return pendingItemsQueue.isEmpty()
    }

    // Answers with the uploading flag, not the battery state.
    override fun isBatteryLow(): Boolean {
        return isUploading()
    }

    // Size of the file being uploaded, or 0 after a success in a multi-item run or when the head
    // item was null.
    fun getCurrentItemSize(): Long {
        return currentItemSize
    }

    /**
     * Returns whether the cached items contain at least one backup item.
     */
    fun hasBackupItems(): Boolean {
        for (item: FolderItem in cachedItems) {
            if (isBackupItem(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns whether an upload is running and the pending queue contains at least one backup item.
     */
    fun isUploadingBackupItems(): Boolean {
        if (isUploading()) {
            for (item: FolderItem in pendingItemsQueue) {
                if (isBackupItem(item)) {
                    return true
                }
            }
        }
        return false
    }

    // Adds an item and starts the upload when it is the only pending one. An item already pending
    // is rejected. Adding to an empty queue, unless it is a retry, starts a new run and resets
    // every per-run counter and flag first.
    internal fun putItem(folderItem: FolderItem?, retryFile: Boolean, uploadInProgress: Boolean) {
        logger.d(TAG, "> doPutItem(retryFile=%b, queueSize=%d", retryFile, getQueueSize())

        if (pendingItemsQueue.contains(folderItem)) {
            logger.e(TAG, "< doPutItem(): File already in pending queue, won't be added !!!")
            return
        }

        // Emptiness is read before the put, so it decides whether this item opens a new run.
        val queueEmpty: Boolean = isQueueEmpty()
        val selectedItems = cachedItems

        if (queueEmpty && !retryFile) {
            logger.d(TAG, "startNewQueue()")
            onQueueStarted()

            // A batch handler exists only when the feature is supported; finishQueue then lets it
            // decide when the run ends.
            val useBatchingFeature = feature.isSupported(FeatureIdentifier("batchFileCreateEnabled"))
            if (useBatchingFeature) {
                val handler = batchHandlerFactory.create(this)
                batchFileCreator = handler
                handler.start()
            }

            selectedItems.clear()
            totalItemCount = 0
            failedCount = 0
            batchCount = 0
            successCount = 0
            totalSize = 0L
            uploadedSizeCompleted = 0L
            checkFileExists = true
            cancelAllHit = false
            currentUri = null
            currentTask = null
            pendingBackupCount = 0
            usageCheckCount = 0
            onlineStorageAll = 0L
            onlineStorageNeeded = 0L
            needsUsageCheck = false
            pendingRequestSize = 0L
            fileTaskDone = false
            statusFlags = 0
            transferInfo.reset()
            synchronized(this) {
                mobileUploadCounter = 0L
            }
            serviceUnavailableHandler.cancelUnpauseAlarm(context)

            val service = backUpService
            if (null != service) {
                backUpObserverStore.onBackUpStarted(service)
            }
        }

        // Do not add the same item if it is already in the cached items
        if (!selectedItems.contains(folderItem)) {
            // The non-null assertion means a null item throws here when it is not already cached.
            selectedItems.add(folderItem!!)
            folderItemObserverStore.notifyTransferStarted(folderItem)
        }
        // put on this unbounded queue does not block, so the interrupt handler only logs.
        try {
            pendingItemsQueue.put(folderItem!!)
            if (isBackupItem(folderItem)) {
                ++pendingBackupCount
            }
        } catch (ex: InterruptedException) {
            logger.e(TAG, ex.toString())
        }

        // A new item grows the totals: items of 10, 20 and 30 bytes give totalItemCount 3 and
        // totalSize 60.
        val itemSize = getItemSize(folderItem)
        if (!retryFile) {
            ++totalItemCount
            totalSize += itemSize
        } else {
            // A retried item was counted as finished before, so its success and its bytes are
            // taken back.
            --successCount
            uploadedSizeCompleted -= itemSize
        }

        // Only the first pending item starts the upload; later items wait until finishCurrentItem
        // reaches them.
        if (1 == getQueueSize()) {
            startUpload(uploadInProgress)
        }
        logger.d(TAG, "< doPutItem(), queueSize=%d", getQueueSize())
    }

    // Every item in the failed batch counts as failed and is reported, but callbackTransfer
    // receives the error only once.
    override fun onBatchFailed(folderItems: ArrayList<FolderItem>, dvtException: DvtException) {
        for (folderItem: FolderItem in folderItems) {
            ++failedCount
            folderItemObserverStore.notifyTransferFailed(folderItem, dvtException)
        }
        callbackTransfer?.onError(dvtException)
    }

    // Runs one request under synchronizationLock; performAction and processActionQueue are the
    // only callers.
    private fun executeAction(actionItem: ActionItem) {
        logger.d(TAG, "executeAction(%s)", actionItem.request)
        when (actionItem.request) {
            // A merged request can carry both pause and resume bits; pause bits are applied first.
            ActionRequest.PAUSE_RESUME -> {
                val action = actionItem as PauseResumeAction
                val pauseReason = action.pauseReason
                if (pauseReason != 0) {
                    logger.d(
                        TAG, "doPause(0x%x), pauseReason = 0x%x -> 0x%x",
                        pauseReason, pauseFlags, pauseFlags or pauseReason
                    )
                    // The file task is only paused when the inherited pause reports true and the
                    // task is not ready.
                    if (super.pause(pauseReason)) {
                        val task = fileTask
                        if (task != null && !task.isReady()) {
                            task.pauseUpload()
                        }
                    }
                }
                val resumeReason = action.resumeReason
                if (resumeReason != 0) {
                    logger.d(
                        TAG, "doResume(0x%x), pauseReason = 0x%x -> 0x%x",
                        resumeReason, pauseFlags, pauseFlags and resumeReason.inv()
                    )
                    // When the inherited resume reports true, an existing file task continues
                    // where it stopped, and no new upload is started.
                    if (super.resume(resumeReason)) {
                        val task = fileTask
                        if (task != null) {
                            if (!task.isReady()) {
                                logger.e(TAG, "fileTask.isPaused(): false")
                            }
                            task.resumeUpload()
                            return
                        }
                        // With a duplicate check already created, the upload only starts if it has
                        // completed; otherwise its callback continues the flow.
                        if (checkFileExists) {
                            val existenceTask = currentTask
                            if (existenceTask != null) {
                                if (existenceTask.isCompleted()) {
                                    startProperUpload()
                                    return
                                }
                                logger.d(TAG, "waiting for fileExistenceTask to finish")
                                return
                            }
                        }
                        // Nothing was in progress, so the whole start sequence begins again with
                        // the head item.
                        startUpload(false)
                    }
                }
            }

            ActionRequest.PUT_ITEM -> {
                val action = actionItem as PutItemAction
                putItem(action.folderItem, action.retryFile, false)
            }

            // Passes a null item, which reaches the non-null assertion in putItem.
            ActionRequest.PUT_ITEM_IN_PROGRESS -> {
                putItem(null, false, true)
            }

            // A retry is re-queued as a put with retryFile set, so it is ordered behind other
            // queued requests.
            ActionRequest.RETRY_ITEM -> {
                logger.d(TAG, "doRetryItem()")
                requestPutItem(null, true)
                callbackTransfer?.onQueueChanged()
            }

            ActionRequest.CANCEL_ITEM -> {
                cancelSingleItem((actionItem as CancelItemAction).item)
            }

            // Iterates a snapshot from the back, so queued backup items are removed before the
            // head is cancelled and finishCurrentItem starts the next upload.
            ActionRequest.CANCEL_BACKUP -> {
                logger.d(TAG, "doCancelBackup()")
                val items = pendingItemsQueue.toArray()
                var index = items.size
                while (index > 0) {
                    index--
                    val item = items[index] as FolderItem
                    if (isBackupItem(item)) {
                        cancelSingleItem(item)
                    }
                }
            }

            // Cancel-all stops the duplicate check and the upload, reports backup failure 322,
            // fails every pending item and finishes the run as a cancel-all.
            ActionRequest.CANCEL_ALL -> {
                logger.d(TAG, "> doCancelAll(%b)", true)
                currentTask?.cancelTask()
                cancelAllRequested = true
                if (!fileTaskDone) {
                    wakeLockManager.releaseWakeLock(wakeLock, TAG)
                    stopWrapperService(UploadQueue::class.java.name)
                }
                uploadCallback.cancelUpload()
                notifyBackUpFailed(322)
                // The failed count is taken from the queue size before the queue is drained.
                failedCount = getQueueSize()
                logger.d(TAG, "before remove queueSize=%d", getQueueSize())
                while (getQueueSize() > 0) {
                    val item = pendingItemsQueue.poll()
                    folderItemObserverStore.notifyTransferFailed(item, DvtException(320))
                }
                pendingBackupCount = 0
                currentUploadedBytes = 0L
                // The counters are set so overall progress and item counts show the run as
                // complete.
                uploadedSizeCompleted = totalSize
                successCount = totalItemCount - 1
                pauseFlags = 0
                callbackTransfer?.onAllCancelled()
                logger.d(TAG, "after remove queueSize=%d", getQueueSize())
                // true marks a cancel-all finish, which skips the batch handler and clears
                // cachedItems.
                finishQueue(true)
                logger.d(TAG, "< doCancelAll()")
            }

            else -> {}
        }
    }

    // Finishes the head item and moves on: optionally deletes its persisted progress, polls it,
    // adds its size and a success, updates the backup service's data class, stores task statistics
    // and starts the next item; an empty queue finishes the run.
    public fun finishCurrentItem(checksum: String?, clearProgress: Boolean) {
        logger.d(TAG, "> finishCurrentItem(), queueSize=%d", getQueueSize())

        if (clearProgress) {
            logger.d(TAG, "finish called clearing progress for checksum : %s ", checksum)
            deleteChecksum(checksum)
        } else {
            logger.d(TAG, "finish called but not clearing progress for checksum : %s ", checksum)
        }

        if (!pendingItemsQueue.isEmpty()) {
            val item = pendingItemsQueue.poll()
            if (isBackupItem(item)) {
                --pendingBackupCount
            }

            // getItemSize returns 0 for a null item, so a null head adds nothing to the byte
            // totals.
            val itemSize = getItemSize(item)
            logger.d(TAG, "item size=%d", itemSize)

            uploadedSizeCompleted += itemSize
            if (successCount < totalItemCount) {
                ++successCount
            }
            currentUploadedBytes = 0L

            // The data class is found by matching the item's dataClassType against the backup
            // service's data classes; without a service or a match nothing is updated.
            var dataClass: DataClass2? = null
            if (item != null) {
                val dataClassType = item.dataClassType
                val service = backUpService
                if (service != null) {
                    for (candidate in service.dataClasses) {
                        if (dataClassType == candidate.dataClassId) {
                            dataClass = candidate
                            break
                        }
                    }
                }
            }

            // For a 5,000-byte item the processed count rises by 1 and processed size by 5,000,
            // while the remaining count and size drop by the same amounts.
            if (dataClass != null) {
                dataClass.processedCount = dataClass.processedCount + 1
                dataClass.remainingCount = dataClass.remainingCount - 1
                dataClass.processedSize = dataClass.processedSize + itemSize
                dataClass.remainingSize = dataClass.remainingSize - itemSize
            }

            val task = fileTask
            if (null != task) {
                transferInfo.updateUploadSpeed(task.uploadSpeed)
                transferInfo.updateUploadDuration(task.elapsedMillis / 1000L)
                transferInfo.updateChunkCount(task.chunkCount)
            }

            // fileTask must be null before startUpload, because startProperUpload only builds a
            // task when none exists.
            fileTask = null
            startUpload(false)
        } else {
            finishQueue(false)
        }
        logger.d(TAG, "< finishCurrentItem(), queue size=%d", getQueueSize())
    }

    override fun clearState() {
        uploadTransport.clearAll()
    }

    // Finishes the head through finishCurrentItem, which starts the next upload; any other item is
    // only removed from the pending queue and its backup count.
    public fun finishItem(folderItem: FolderItem, clearProgress: Boolean) {
        logger.d(TAG, "finishItem(0x%h)", folderItem)
        val item = pendingItemsQueue.peek()
        if (item != null && folderItem == item) {
            finishCurrentItem(folderItem.checksum, clearProgress)
        } else {
            if (isBackupItem(folderItem)) {
                --pendingBackupCount
            }
            pendingItemsQueue.remove(folderItem)
        }
    }

    // Bytes of finished items only; getUploadedBytes adds the current file's bytes.
    override fun getSizeUploadedTillNow(): Long {
        return uploadedSizeCompleted
    }

    // True while pause reason bit 0x80 is set in pauseFlags.
    override fun isPending(): Boolean {
        return 128 == (pauseFlags and 0x80)
    }

    // Pauses or resumes with reason 512 from the mobile data counter; synchronized so it sees the
    // counter written by addMobileUploadBytes.
    @Synchronized
    internal fun handleMobileUploadLimit(wifiConnected: Boolean) {
        logger.d(TAG, "handleMobileUploadLimit[0x%h]", this)

        // Status bit 0x200, set through applyStatusFlags, overrides the limit entirely.
        val overridden: Boolean = 0 != (statusFlags and 0x200)
        // With a limit of 51,200 KB the threshold is 52,428,800 bytes; a counter of 52,500,000
        // exceeds it.
        val exceedsLimit: Boolean = mobileUploadCounter >= settings.getConfirmAfterMobileUploadSizeKb() * 1024L
        // Being on Wi-Fi always resumes reason 512, however many mobile bytes were counted.
        val shouldPause: Boolean = !overridden && !wifiConnected && exceedsLimit

        logger.d(
            TAG,
            "MobileUpload: overridden=%b, exceedsLimit=%b, wifiConnected=%b, pause=%b",
            overridden,
            exceedsLimit,
            wifiConnected,
            shouldPause
        )

        if (shouldPause) {
            logger.d(TAG, "MobileUpload: Pausing with MOBILE_UPLOAD_LIMIT")
            pause(512)
        } else {
            logger.d(TAG, "MobileUpload: Resuming with MOBILE_UPLOAD_LIMIT")
            resume(512)
        }
    }

    // Returns the stored statistics as they are; getTransferInfo refreshes them first.
    fun getLastTransferInfo(): TransferInfo {
        return transferInfo
    }

    // Checks online storage space before uploading. When called with fromPause true, the server is
    // not asked and the upload starts after reading settings. Otherwise the first call asks the
    // server, later calls decide locally from settings and the running total, and a failed local
    // check asks the server again.
    internal fun handleUsage(size: Long, fromPause: Boolean) {
        if (fromPause) {
            uploading.set(true)
            uploadStateListener.onIndexDuplicateFound()
            pendingRequestSize = size
            onlineStorageAll = settings.getLongSetting("onlineStorageAll")
            onlineStorageNeeded = settings.getLongSetting("onlineStorageUsed") + pendingRequestSize
            usageCheckCount++
            startProperUpload()
        } else {
            // The server's answer arrives in UsageCallback, which starts the upload itself; the
            // remaining byte count of the run is passed along.
            if (0 == usageCheckCount) {
                logger.d(TAG, "handleUsage, first check!")
                // get available bytes from ws...
                downloadTransport.create(
                    size, usageCallback, totalSize - uploadedSizeCompleted
                ).execute()
                usageCheckCount++
                pendingRequestSize = size
                return
            }

            // Settings are read on the second call or after a failed check; other calls rely on
            // onlineStorageNeeded, which each accepted item increases.
            if (1 == usageCheckCount || needsUsageCheck) {
                onlineStorageAll = settings.getLongSetting("onlineStorageAll")
                onlineStorageNeeded = settings.getLongSetting("onlineStorageUsed") + pendingRequestSize
            }

            pendingRequestSize = 0L
            usageCheckCount++
            needsUsageCheck = false

            // -1 in either value means the figures are unknown, which falls through to a server
            // check.
            if (-1L != onlineStorageAll && -1L != onlineStorageNeeded) {
                // With 1,000,000 total and 900,000 needed, a 50,000-byte item fits (100,000 free)
                // and needed becomes 950,000; a following 60,000-byte item does not fit, since
                // free space must strictly exceed the size.
                val freeSpace = onlineStorageAll - onlineStorageNeeded
                if (freeSpace > size) {
                    logger.d(
                        TAG,
                        "handleUsage, we still have enough space, {fr: %d, rq: %d}",
                        freeSpace,
                        size
                    )
                    uploading.set(true)
                    uploadStateListener.onIndexDuplicateFound()
                    currentTask = null
                    currentUploadedBytes = 0L
                    onlineStorageNeeded += size
                    startProperUpload()
                    return
                }
            }

            // Not enough space left for new cloud item
            needsUsageCheck = true
            // needsUsageCheck makes the call after the server's answer reload the figures from
            // settings.
            logger.d(TAG, "handleUsage, not enough space, do check now")
            // get available bytes from ws...
            downloadTransport.create(
                size, usageCallback, totalSize - uploadedSizeCompleted
            ).execute()
            pendingRequestSize = size
        }
    }

    // Meters one uploaded part when the queue is uploading and Wi-Fi is not available; reaching
    // the limit pauses through handleMobileUploadLimit.
    @Synchronized
    public fun addMobileUploadBytes(partSizeBytes: Int) {
        if (isUploading() && !reachability.isNetworkAvailable("WiFi")) {
            mobileUploadCounter += partSizeBytes.toLong()

            logger.d(
                TAG,
                "MobileUpload: partSizeBytes=%d, mobileUploadCounter=%d, mobile upload limit=%d",
                partSizeBytes, mobileUploadCounter, settings.getConfirmAfterMobileUploadSizeKb() * 1024L
            )
            if (mobileUploadCounter >= settings.getConfirmAfterMobileUploadSizeKb() * 1024L) {
                logger.d(TAG, "MobileUpload: Limit Reached!")
                handleMobileUploadLimit(false)
            }
        }
    }

    // Number of items completed by the upload callback in this run.
    fun getBatchCount(): Int {
        return batchCount
    }

    // With batch creation enabled the batch handler finishes the queue, unless everything was cancelled.
    internal fun finishQueue(allSuccess: Boolean) {
        val useBatchingFeature = feature.isSupported(FeatureIdentifier("batchFileCreateEnabled"))
        // With batch creation on, an unsuccessful finish is handed to the batch handler. The
        // handler calls back through onBatchComplete once it is done.
        if (useBatchingFeature && !allSuccess) {
            val handler = batchFileCreator
            if (handler != null) {
                handler.onEnqueueComplete()
                return
            }
        }
        // Every other case, including any run without a batch handler, ends immediately.
        finishUpload(allSuccess)
    }

    // True only when the run has exactly one item.
    override fun isRunning(): Boolean {
        return 1 == totalItemCount
    }

    // Runs a request at once when no other request is waiting and synchronizationLock is free;
    // otherwise it is merged with or placed behind queued requests, which keeps their order.
    private fun performAction(actionItem: ActionItem) {
        logger.d(TAG, "performAction(%s)", actionItem.request)
        try {
            if (actionRequestQueue.isEmpty()) {
                if (synchronizationLock.tryLock()) {
                    executeAction(actionItem)
                    synchronizationLock.unlock()
                    return
                }
                logger.v(TAG, "synchronizationLock.tryLock()[1]: false")
            } else {
                logger.v(TAG, "actionRequestQueue.isEmpty(): false")
            }
            // A request absorbed by reduceActions is not queued again.
            if (!reduceActions(actionItem)) {
                synchronized(actionLock) {
                    actionRequestQueue.put(actionItem)
                    logger.d(TAG, "\tscheduled")
                }
            }
            // If another thread holds synchronizationLock, the request stays queued until a later
            // processActionQueue call, such as the one after each uploaded chunk.
            if (synchronizationLock.tryLock()) {
                processActionQueue()
                synchronizationLock.unlock()
            } else {
                logger.v(TAG, "synchronizationLock.tryLock()[2]: false")
            }
        } catch (e: InterruptedException) {
            logger.e(TAG, "\tInterruptedException: %s", e)
        } catch (e: IllegalMonitorStateException) {
            logger.e(TAG, "\tIllegalMonitorStateException: %s", e)
        }
    }

    override fun markCancelAllButtonHit() {
        cancelAllHit = true
    }

    // Drains actionRequestQueue; each request is taken under actionLock but executed outside it,
    // so executing actions can queue further requests without deadlock.
    public fun processActionQueue() {
        logger.d(TAG, "> processActionQueue()")
        while (true) {
            val actionItem: ActionItem? = synchronized(actionLock) {
                actionRequestQueue.poll()
            }
            if (actionItem == null) {
                logger.d(TAG, "< processActionQueue()")
                return
            }
            executeAction(actionItem)
        }
    }

    // Toggles on status bit 0x100: without the bit it pauses with reason 256, with it, as when
    // applyStatusFlags calls here, reason 256 is lifted instead.
    @Synchronized
    override fun onBatteryLow() {
        logger.d(TAG, "onBatteryLow[0x%h]", this)
        if (0 == (statusFlags and 0x100)) {
            pause(256)
        } else {
            resume(256)
        }
    }

    // Ignored while settings report uploads disabled; otherwise the put is ordered with other
    // requests through performAction.
    internal fun requestPutItem(folderItem: FolderItem?, retryFile: Boolean) {
        if (!settings.isUploadDisabled) {
            logger.d(TAG, "putItem()")
            performAction(PutItemAction(folderItem, retryFile))
        }
    }

    override fun deleteChecksum(checksum: String?) {
        uploadTransport.deleteChecksum(checksum)
    }

    // Overall bytes: finished items plus the bytes sent for the current file.
    @Synchronized
    override fun getUploadedBytes(): Long {
        return uploadedSizeCompleted + currentUploadedBytes
    }

    // Starts uploading the head item: builds an UploadFileTask and an UploadStatus, restores
    // persisted chunk progress, then starts the task. Does nothing if a task already exists.
    internal fun startProperUpload() {
        logger.d(TAG, "startProperUpload()")

        val folderItem = pendingItemsQueue.peek()
        val checksum: String? = folderItem?.checksum
        val checksums = persistedChecksums
        var isChecksumDiskEntryFound = false
        // A checksum with persisted progress later lets the current and mobile byte counters
        // resume from the stored values.
        if (checksum != null && checksums != null && checksums.contains(checksum)) {
            logger.d(TAG, "persisted info available for checksum : %s", checksum)
            isChecksumDiskEntryFound = true
        }

        if (null == fileTask) {
            fileTask = UploadFileTask(
                itemRepository, logger, coroutineScope, this, settings, fileTaskFactory.create(this)
            )
            val itemSize = getItemSize(folderItem)

            val status = UploadStatus(
                itemSize, settings.getMinChunkSize(), checksum, settings.getMaxChunkSizeBytes(),
                settings.getConcurrentChunks()
            )

            // Progress is only read when the status has a non-empty path.
            if (!TextUtils.isEmpty(status.path)) {
                uploadTransport.readProgress(status)
            }

            // Persisted entries mean some chunks were already sent; the chunk list is rebuilt so
            // only the missing chunks are uploaded.
            if (status.entries.size() > 0) {
                logger.d(TAG, "Persisted information found for file checksum : %s", checksum)

                status.totalBytes = itemSize
                val uploadedChunkCount = status.entries.size()
                // The chunk size is the smaller of the per-thread share and status.chunkSize, but
                // at least status.uploadId: 10,000,000 bytes over 4 threads gives 2,500,000,
                // capped by a chunkSize of 1,000,000, with an uploadId of 500,000 leaving
                // 1,000,000.
                val chunkSize = Math.max(
                    Math.min(
                        Math.ceil(status.totalBytes.toDouble() / status.threadCount).toLong(),
                        status.chunkSize.toLong()
                    ),
                    status.uploadId.toLong()
                ).toInt()
                // That example gives 10 chunks; with 4 stored entries bytesTransferred becomes
                // 4,000,000.
                val chunkCount = Math.ceil(status.totalBytes.toDouble() / chunkSize).toInt()
                val bytesTransferred = uploadedChunkCount.toLong() * chunkSize

                logger.d(
                    TAG,
                    "populateUploadStatusRemainingFields -- bytesTransferred: %d",
                    bytesTransferred
                )
                status.bytesTransferred = bytesTransferred

                val uploadedChunks = status.entries
                val chunks: ArrayList<ChunkState> = ArrayList()
                var chunkIndex = 0
                // Builds one ChunkState per chunk, marking state 3 where the stored entries have a
                // value at that index.
                while (chunks.size < chunkCount) {
                    val chunk = ChunkState()
                    if (uploadedChunks.get(chunkIndex) != null) {
                        chunk.state = 3
                        logger.d(TAG, "Adding succesful chunk ref for index : %d", chunkIndex)
                    }
                    ++chunkIndex
                    chunks.add(chunk)
                }
                status.chunks = chunks
            }

            transferStatus = status
            if (isChecksumDiskEntryFound) {
                currentUploadedBytes = status.bytesTransferred
                // The mobile counter only grows to the persisted value and the limit is checked
                // again, so resuming cannot lower the metered total.
                if (transferStatus!!.totalUploadedBytes > mobileUploadCounter) {
                    mobileUploadCounter = transferStatus!!.totalUploadedBytes
                    handleMobileUploadLimit(reachability.isNetworkAvailable("WiFi"))
                }
            }

            if (folderItem != null) {
                try {
                    currentItemSize = getItemSize(folderItem)
                    fileTask!!.updateFileSize(currentItemSize)

                    if (folderItem.uri != null) {
                        currentUri = folderItem.uri.toString()
                    }

                    // A paused queue starts the task paused with the status marked cancelled, so
                    // it waits for a resume.
                    if (0 != pauseFlags) {
                        fileTask!!.pauseUpload()
                        transferStatus!!.cancelled = true
                    }

                    fileTask!!.startUpload(folderItem, itemRepositoryQuery, uploadCallback, transferStatus)
                } catch (ex: Exception) {
                    logger.e(TAG, "Exception starting fileTask#upload(): ", ex)
                    finishCurrentItem(null, false)
                }
            } else {
                // A null head finishes immediately, which ends the run when the queue is empty.
                currentItemSize = 0L
                logger.d(
                    TAG,
                    "performUpload - folderItem null, finishing current item and move on to next"
                )
                finishCurrentItem(null, false)
            }
        } else {
            logger.e(TAG, "\tfileTask != null")
        }
    }

    // Reports uploadingFlag, which only setBackground writes.
    override fun isNetworkAvailable(): Boolean {
        return uploadingFlag
    }

    // Starts work on the head item unless the network or battery blocks it or the queue is paused.
    // A missing network sets pauseFlags to exactly 1 and a low battery to exactly 256, replacing
    // any other reasons. A paused queue is skipped unless uploadInProgress is set.
    internal fun startUpload(uploadInProgress: Boolean) {
        if (!reachability.isNetworkAvailable(networkType)) {
            pauseFlags = 1
        } else if (!batteryState.isBatteryLevelOk) {
            pauseFlags = 256
        } else if (!uploadInProgress && pauseFlags != 0) {
            logger.d(TAG, "startUpload(): paused")
        } else {
            logger.d(TAG, "> startUpload()")

            var head: FolderItem? = pendingItemsQueue.peek()
            if (head != null) {
                // Head items the media store no longer has are dropped one by one; emptying the
                // queue this way finishes the run.
                while (!mediaStoreUriChecker.run { pendingItemsQueue.peek().existsInMediaStore() }) {
                    logger.e(TAG, "checkIfFileReallyExists == false !! remove from upload queue")
                    pendingItemsQueue.poll()
                    head = pendingItemsQueue.peek()
                    if (head == null) {
                        finishQueue(false)
                        logger.d(TAG, "< startUpload(): queue's emptied")
                        return
                    }
                }
                // A duplicate check runs first unless uploadInProgress is set; its callback then
                // moves on to the space check.
                if (!pendingItemsQueue.isEmpty() && checkFileExists && !uploadInProgress) {
                    uploading.set(true)
                    uploadStateListener.onIndexDuplicateFound()
                    logger.d(TAG, "check duplicate")
                    val queryParameters = FileDetailQueryParameters()
                    val memberList = ArrayList<Path>()
                    val item = pendingItemsQueue.peek()
                    val realPath = MediaStoreUriChecker.getIdPathFileValue(item)
                    if (item.uri != null) {
                        memberList.add(Path(item.uri.toString(), Uri.parse(realPath)))
                    }
                    queryParameters.setListOfBranches(memberList)
                    // The existence callback captures this head item, so its result is applied to
                    // that item.
                    val existenceCallback = ExistenceCallback(item)
                    val task = transportFactory.create(
                        queryParameters, item, existenceCallback, false
                    )
                    currentTask = task
                    task.execute()
                } else {
                    // Without a duplicate check the flow goes straight to the space check;
                    // uploadInProgress set skips the server query there.
                    handleUsage(getItemSize(head), uploadInProgress)
                }
            } else {
                // An empty queue finishes the run as not successful and without cancel-all.
                finishQueue(false)
            }
            logger.d(TAG, "< startUpload()")
        }
    }

    // Percentage of the current file: 3,000 of 12,000 bytes gives 25, and a current size of 0
    // gives 0.
    @Synchronized
    fun getCurrentFileProgress(): Int {
        return if (0L == currentItemSize) {
            0
        } else (currentUploadedBytes * 100L / currentItemSize).toInt()
    }

    /**
     * Returns whether the cached items contain at least one item that is not a backup item.
     */
    fun hasNonBackupItems(): Boolean {
        for (item: FolderItem in cachedItems) {
            if (!isBackupItem(item)) {
                return true
            }
        }
        return false
    }

    // Files finalized by the batch handler are reported like directly uploaded ones.
    override fun onFilesFinalized(nodes: List<FileNode>) {
        onItemsUpdated(nodes)
    }

    // Overall percentage: 15,000 finished bytes plus 5,000 of the current file out of 80,000 gives
    // 25; a run with no bytes gives 0.
    @Synchronized
    override fun getProgress(): Int {
        logger.d(
            TAG,
            "getUploadedSizeProgress > uploadedSize=%d, uploadedCurrentFileSize=%d, uploadTotalSize=%d",
            uploadedSizeCompleted, currentUploadedBytes, totalSize
        )

        if (0L == totalSize) {
            return 0
        }

        return ((uploadedSizeCompleted + currentUploadedBytes) * 100L / totalSize).toInt()
    }

    // Logs an error when the flag equals queue emptiness, that is uploading with an empty queue or
    // idle with items pending, and returns the flag either way.
    override fun isUploading(): Boolean {
        val uploading = this.uploading
        if (uploading.get() == pendingItemsQueue.isEmpty()) {
            logger.e(
                TAG, "isUploading=%b, pendingItemsQueue.isEmpty()=%b",
                uploading.get(),
                pendingItemsQueue.isEmpty()
            )
        }
        return uploading.get()
    }

    @Synchronized
    override fun getSuccessCount(): Int {
        return successCount
    }

    // The upload manager's counters and flags as this queue keeps them.
    override fun getRetryLimit(): Int = 0

    override fun shouldRetry(): Boolean = false

    // Reflects a cancel-all or stop request until cancelUpload forwards it and clears it.
    override fun isCanceled(): Boolean = cancelAllRequested

    // Clears only the transfer statistics; queue contents and counters are left alone.
    override fun reset() {
        transferInfo.reset()
    }

    // Only sets the cancel flag; it neither stops the running upload nor empties the queue.
    override fun stop() {
        cancelAllRequested = true
    }

    // Same rule as isRunning: a run with exactly one item.
    override fun isInSingleFileMode(): Boolean = isRunning()

    override fun isStarted(): Boolean = uploading.get()

    override fun getOverallProgress(): Int = getProgress()

    override fun getCurrentProgress(): Int = getCurrentFileProgress()

    override fun notifyUpdate() {
    }

    override fun getUploadedCount(): Int = successCount

    // Taken from the transfer statistics, not from this run's successCount.
    override fun getSentCount(): Int = transferInfo.successCount

    override fun getUploadDuration(): Long = transferInfo.uploadDurationSeconds

    override fun getTaskState(): com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress = transferStats

    override fun getActiveTask(): com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress = transferStats

    // Cancels the upload of the given item, as the upload manager's cancelQueuedItem does.
    override fun cancelQueuedItem(descriptionItem: DescriptionItem) {
        // A DescriptionItem is passed straight to cancelSingleItem, bypassing the action queue.
        cancelSingleItem(descriptionItem)
    }

    override fun getQueueSize(): Int {
        return pendingItemsQueue.size
    }

    override fun getPendingItemCount(): Int {
        return pendingItemsQueue.size
    }

    // Same as cancelAll: queued as a cancel-all request.
    override fun cancel() {
        cancelAll()
    }

    // The upload manager's pause, resume, status-flag and network calls are this queue's own.
    override fun hasError(flags: Int): Boolean = pause(flags)

    // Lifts the given pause reason bits through resume.
    override fun resume3(flags: Int): Boolean = resume(flags)

    // Adds status override bits through applyStatusFlags.
    override fun addPauseReasonOverrides(flags: Int) = applyStatusFlags(flags)

    override fun setAllowedNetwork(allowedNetwork: String?) = updateNetworkType(allowedNetwork)

    // Reloads settings and reacts to the first "is.wifi.on" message: switches the network type,
    // lifts reason 2048 when Wi-Fi-only is off, and returns true. Any other message list returns
    // false.
    fun onSettingsChanged(messages: ArrayList<String>): Boolean {
        if (!messages.isEmpty()) {
            val preferencesManager: DvtTransferSettings = settings
            preferencesManager.reload()
            for (message in messages) {
                if ("is.wifi.on" == message) {
                    val wifiOnlyEnabled = preferencesManager.isWifiOnly
                    // WiFi is chosen only when the setting is on and the wifiOnly field is false;
                    // every other combination chooses Any.
                    if (wifiOnlyEnabled && !wifiOnly) {
                        updateNetworkType("WiFi")
                    } else {
                        updateNetworkType("Any")
                    }

                    if (!wifiOnlyEnabled && 2048 == (pauseFlags and 0x800)) {
                        resume(2048)
                    }
                    return true
                }
            }
        }
        return false
    }

    // Both conditions are checked before returning, so a missing network (302) and a low battery
    // (306) can both be reported to the backup service.
    fun canStartBackup(): Boolean {
        val networkAvailable: Boolean = reachability.isNetworkAvailable(networkType)
        if (!networkAvailable) {
            logger.d(TAG, "No Valid network to perform backup")
            notifyBackUpFailed(302)
        }

        if (!batteryState.isBatteryLevelOk) {
            logger.d(TAG, "Battery level is not ok to perform backup")
            notifyBackUpFailed(306)
            return false
        }

        if (!networkAvailable) {
            return false
        }
        return true
    }

    // Removes one tag from the service users under the holder's lock and stops UploadQueueService
    // only when no tags remain; an unknown tag changes nothing.
    override fun stopWrapperService(tag: String) {
        synchronized(uploadCallbackHolder.lock) {
            if (!serviceUsers.contains(tag)) {
                logger.d(TAG, "stopWrapperService: unknown service user: %s #wlfs", tag)
            } else {
                logger.d(TAG, "stopWrapperService: existing service user: %s #wlfs", tag)
                serviceUsers.remove(tag)
                if (serviceUsers.isEmpty()) {
                    logger.d(TAG, "stopWrapperService: no users left, stopping service #wlfs")
                    context.stopService(Intent(context, UploadQueueService::class.java))
                    serviceForeground = false
                } else {
                    logger.d(TAG, "stopWrapperService: can not stop, there are other users #wlfs")
                }
            }
            printServiceUsers()
        }
    }

    // Clears status bit 0x100 first so onBatteryLow would pause again, then lifts battery reason
    // 256.
    @Synchronized
    override fun onBatteryOk() {
        logger.d(TAG, "onBatteryOk[0x%h]", this)
        statusFlags = statusFlags and 0x100.inv()
        resume(256)
    }

    override fun getTotalBytes(): Long {
        return totalSize
    }

    // Refreshes the statistics with the current counters and the running task's speed, which is 0
    // without a task.
    fun getTransferInfo(): TransferInfo {
        val task = fileTask
        val currentUploadSpeed: Long = if (task != null) task.uploadSpeed else 0L

        transferInfo.update(
            logger,
            successCount, totalItemCount, currentUploadedBytes, uploadedSizeCompleted, totalSize,
            currentUploadSpeed
        )

        return transferInfo
    }

    // Clears every pause reason at once, without going through the action queue.
    override fun onResume() {
        pauseFlags = 0
    }

    override fun attachService(backUpService: DigitalVaultBackUpService) {
        this.backUpService = backUpService
    }

    // Read under the same lock that the service start and stop code writes serviceForeground
    // under.
    override fun isActive(): Boolean {
        synchronized(uploadCallbackHolder.lock) {
            logger.d(TAG, "isUsingWrapperServiceInForegroundMode returns %b #wlfs", serviceForeground)
            return serviceForeground
        }
    }

    // The boolean callback learns that space ran out, and the backup service gets failure 304.
    override fun handleQuotaExceeded() {
        booleanCallback?.onSuccess(false)
        notifyBackUpFailed(304)
    }

    // Records the query and chunk persistence setting, registers the tag as a service user and
    // starts UploadQueueService unless it already runs in the needed mode.
    override fun scheduleUpload(
        tag: String,
        isRequired: Boolean,
        forceRestart: Boolean,
        query: ItemRepositoryQuery?
    ) {
        itemRepositoryQuery = query
        backUpFlag = settings.isChunkOptimization

        logger.d(TAG, "startWrapperService(id=%s, isForegroundRequired=%b) #wlfs", tag, isRequired)

        synchronized(uploadCallbackHolder.lock) {
            if (!serviceUsers.contains(tag)) {
                logger.d(TAG, "startWrapperService: new service user: %s #wlfs", tag)
                serviceUsers.add(tag)
            } else {
                logger.d(TAG, "startWrapperService: existing service user: %s #wlfs", tag)
            }

            // uploadCallbackHolder.isPaused is used as the running state and isActive as the
            // foreground state.
            val serviceRunning: Boolean = uploadCallbackHolder.isPaused
            val foregroundStarted: Boolean = serviceRunning && uploadCallbackHolder.isActive

            // A running service is reused when foreground mode is not required or is already on;
            // otherwise it is started again with the foreground extra.
            if (serviceRunning && (!isRequired || foregroundStarted)) {
                logger.d(TAG, "startWrapperService: already running #wlfs")
            } else {
                logger.d(
                    TAG,
                    "startWrapperService: starting service, isServiceRunning=%b, isForegroundRequired=%b, isForegroundStarted=%b #wlfs",
                    serviceRunning,
                    isRequired,
                    false
                )

                val svc = Intent(context, UploadQueueService::class.java)
                svc.putExtra("foreground_required", isRequired)

                // A failure to start the service is only logged; the tag stays registered.
                try {
                    context.startService(svc)
                } catch (ex: Exception) {
                    logger.d(TAG, "Exception at startService(UploadQueueService.class): %s", ex.message)
                }
            }
            // Only this class's own tag marks the service as foreground.
            if (isRequired && UploadQueue::class.java.name == tag) {
                serviceForeground = true
            }
            printServiceUsers()
        }
    }

    // Clears cachedItems only; pending items stay queued.
    override fun clearQueue() {
        cachedItems.clear()
    }

    fun acquireWakeLock() {
        wakeLockManager.acquireWakeLock(wakeLock, TAG)
    }

    // Clears status bit 0x80 and lifts roaming reason 128.
    @Synchronized
    override fun onRoamingStop() {
        logger.d(TAG, "onRoamingStop[0x%h]", this)
        statusFlags = statusFlags and 0x80.inv()
        resume(128)
    }

    override fun setWifiOnly(wifiNeeded: Boolean) {
        wifiOnly = wifiNeeded
    }

    // Returns cachedItems itself, so callers see later changes and finished items too.
    override fun getPendingItems(): List<FolderItem> {
        return cachedItems
    }

    override fun getFailedCount(): Int {
        return failedCount
    }

    /** The item at the head of the queue, the one being uploaded, is on the external storage. */
    override fun isUploadingFromExternalStorage(): Boolean = checkDescIfExternalStorageRemoved()

    // True when the head item's URI string contains the external storage path reported for
    // read-only access; false for an empty queue or a head without URI.
    fun checkDescIfExternalStorageRemoved(): Boolean {
        logger.d(TAG, "checkDescIfExternalStorageRemoved()")
        if (!pendingItemsQueue.isEmpty() && pendingItemsQueue.peek() != null &&
            pendingItemsQueue.peek().uri != null
        ) {
            return pendingItemsQueue.peek().uri.toString()
                .contains(storageManager.getExternalStoragePath(HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS))
        }
        return false
    }

    override fun markFileTaskDone() {
        fileTaskDone = true
    }

    // Without an attached backup service the code is dropped.
    override fun notifyBackUpFailed(errorCode: Int) {
        val service = backUpService
        if (service != null) {
            backUpObserverStore.onBackUpFailed(service, errorCode)
        }
    }

    override fun setBackground(isUploadingFlag: Boolean) {
        uploadingFlag = isUploadingFlag
    }

    override fun release() {}

    // After a cancel-all button press, the item with the current URI, compared case-insensitively,
    // is reported completed and the run is finished as a cancel-all; the flag is cleared either
    // way.
    override fun checkAfterCancelAllButtonAndFileTaskComplete() {
        logger.v(TAG, "checkAfterCancelAllButtonAndFileTaskComplete()")
        if (cancelAllHit) {
            logger.v(TAG, "wasCancelAllButtonHit == true")
            for (element: FolderItem in cachedItems) {
                if (element.uri != null && element.uri.toString().equals(currentUri, true)) {
                    logger.v(TAG, "found element=%s", currentUri)
                    folderItemObserverStore.notifyTransferCompleted(element)
                }
            }
            finishQueue(true)
        }
        cancelAllHit = false
    }

    // Items are ignored while uploads are disabled.
    override fun onItemAdded(folderItem: FolderItem) {
        if (!settings.isUploadDisabled) {
            requestPutItem(folderItem, false)
        }
    }

    /**
     * Queues the items one by one as onItemAdded does; an item any filter rejects is skipped. The
     * queue starts on its first item, so the last-batch flag is not needed here.
     */
    override suspend fun processItems(items: List<FolderItem>, itemFilters: ArrayList<FolderItemFilter>?, last: Boolean) {
        for (item in items) {
            if (itemFilters == null || itemFilters.all { it.shouldTransfer(item) }) {
                onItemAdded(item)
            }
        }
    }

    /**
     * Keeps the service's upload callback, action and task callback, as the upload manager does.
     */
    override fun startUploadTask(
        uploadCallback: AbstractUploadCallback<*>?,
        uploadFileAction: UploadFileAction?,
        taskCallback: BackgroundTaskCallback<*>?,
    ) {
        this.serviceUploadCallback = uploadCallback
        this.uploadFileAction = uploadFileAction
        this.taskCallback = taskCallback
    }

    // Items added to this run, retries excluded.
    override fun getTotalCount(): Int {
        return totalItemCount
    }

    // callbackTransfer receives all progress and completion events; the listener is stored in the
    // inherited field.
    fun setCallbacks(
        callbackTransfer: UploadCallback<List<FileNode>>?,
        listener: TransportQueue.Listener?,
        booleanCallback: ResultCallback<Boolean>?
    ) {
        this.callbackTransfer = callbackTransfer
        this.listener = listener
        this.booleanCallback = booleanCallback
    }

    // Loads the checksums with persisted progress; when there are none, the current chunk settings
    // are saved.
    override fun finish() {
        @Suppress("UNCHECKED_CAST")
        val checksums = uploadTransport.readChecksums() as HashSet<String>
        persistedChecksums = checksums
        if (checksums.isEmpty()) {
            logger.d(TAG, "Saving MIN and MAX chunk size to preferences")
            val preferencesManager: DvtTransferSettings = settings
            preferencesManager.putIntSetting(preferencesManager.getMinChunkSize(), "min_chunk_size_kb")
            preferencesManager.putIntSetting(preferencesManager.getMaxChunkSizeBytes(), "max_chunk_size_kb")
            preferencesManager.putIntSetting(preferencesManager.getConcurrentChunks(), "upload_thread_count")
        }
    }

    // Checks Wi-Fi, ignores the answer, and lifts roaming reason 128.
    @Synchronized
    override fun onRoamingStart() {
        logger.d(TAG, "onRoamingStart[0x%h]", this)
        reachability.isNetworkAvailable("WiFi")
        resume(128)
    }

    // Records whether external storage was removed; on removal, every pending item whose URI
    // contains the external storage path is cancelled through performAction.
    override fun onExternalStorageChange(isRemoved: Boolean) {
        logger.d(
            TAG,
            "onExternalStorageChange(), isRemoved: %b, callbackTransfer==null?: %b",
            isRemoved,
            callbackTransfer == null
        )
        externalStorageRemoved = isRemoved
        if (isRemoved && !pendingItemsQueue.isEmpty()) {
            val detectionReason = HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS
            val extStoragePath: String? = storageManager.getExternalStoragePath(detectionReason)
            val isSDConnected: Boolean = dataStorage.isSdcardConnected(detectionReason)

            logger.d(TAG, "extStoragePath: %s, isSDConnected: %b", extStoragePath, isSDConnected)
            // Iterates a copy because cancelling items changes pendingItemsQueue.
            for (item: FolderItem in LinkedBlockingQueue(pendingItemsQueue)) {
                if (item.uri != null) {
                    logger.d(TAG, "for loop filename: %s", item.uri.toString())
                    if (null != extStoragePath && item.uri.toString().contains(extStoragePath)) {
                        performAction(CancelItemAction(item))
                    }
                }
            }
        }
    }

    // When every pending item is a backup item, cancelling backups means cancelling everything, so
    // cancel-all is used.
    override fun cancelBackupItems(cancelEverything: Boolean) {
        logger.d(TAG, "cancelBackupItems()")
        if (cancelEverything || pendingBackupCount == pendingItemsQueue.size) {
            cancelAll()
        } else {
            cancelBackup()
        }
    }

    // Called by the batch handler once it has finished the queued files; ends the run as not
    // successful.
    override fun onBatchComplete() {
        finishUpload(false)
    }

    // The head of the pending queue, which is the item being checked or uploaded, or null.
    fun getCurrentItem(): FolderItem? {
        return pendingItemsQueue.peek()
    }

    /**
     * Cancels the specified [FolderItem].
     */
    fun cancelItem(folderItem: FolderItem) {
        // Goes through performAction so the cancel runs in order with other requests.
        logger.d(TAG, "cancelItem()")
        performAction(CancelItemAction(folderItem))
    }

    // Counts the failure and finishes the item, which starts the next upload, before observers
    // hear of the failure.
    private fun onItemFailed(item: FolderItem, exception: Exception) {
        ++failedCount
        finishCurrentItem(item.checksum, false)
        folderItemObserverStore.notifyTransferFailed(item, exception)
    }

    // False when there is no callbackTransfer; otherwise the callback's own answer.
    private fun notifyError(exception: Exception?): Boolean {
        val callback = callbackTransfer
        return callback != null && callback.onError(exception)
    }

    // The first returned node, if any, is attached to the item through checksumAssigner before the
    // nodes go to callbackTransfer.
    private fun onItemUploaded(item: FolderItem?, nodes: List<FileNode>?) {
        if (item != null) {
            val node: FileNode? = if (nodes != null && nodes.isNotEmpty()) nodes[0] else null
            checksumAssigner.attachChecksum(item, node)
        } else {
            logger.w(
                TAG,
                "Couldn't handle response properly, got null when retrieving pending item from queue."
            )
        }
        onItemsUpdated(nodes)
    }

    // Persists the chunk reference with the status only when both are present.
    private fun sendChunkRef(status: UploadStatus?, ref: TransportCallback.ChunkRef?) {
        if (status != null && ref != null) {
            uploadTransport.storeProgress(status, ref)
        } else {
            logger.d(TAG, "either transferStatus or chunref is null , $status chunkref : $ref")
        }
    }

    // Receives the server's space check started by handleUsage.
    private inner class UsageCallback : AbstractResultCallback<Any>() {

        /**
         * A login failure goes to the boolean callback when one is set; any other error goes to
         * the upload callback's onError, which fails the head item.
         */
        override fun onError(exception: Exception?): Boolean {
            val callback = booleanCallback
            if (exception is DvtException && "err_cannot_login" == exception.code && callback != null) {
                return callback.onError(exception)
            }
            return uploadCallback.onError(exception)
        }

        override fun onSuccess(result: Any?) {
            // The result is cast to Boolean; false means there is not enough space.
            if (!(result as Boolean)) {
                handleQuotaExceeded()
            } else if (pendingItemsQueue.peek() == null) {
                val callback = booleanCallback
                if (callback != null) {
                    callback.onError(NullPointerException("empty item"))
                } else {
                    logger.e(TAG, "item is empty")
                }
            } else {
                // Enough space: clears the finished duplicate check and byte count, then starts
                // the file upload.
                uploading.set(true)
                uploadStateListener.onIndexDuplicateFound()
                currentTask = null
                currentUploadedBytes = 0L
                startProperUpload()
            }
        }
    }

    private open class ActionItem {
        var request: ActionRequest? = null
    }

    // The kinds of request performAction accepts; executeAction chooses its branch by this value.
    private enum class ActionRequest {
        PAUSE_RESUME,
        PUT_ITEM,
        PUT_ITEM_IN_PROGRESS,
        RETRY_ITEM,
        CANCEL_ITEM,
        CANCEL_BACKUP,
        CANCEL_ALL
    }

    // Pause and resume reason bitmasks; reduceActions changes these fields in place when merging
    // requests.
    private inner class PauseResumeAction(
        var pauseReason: Int,
        var resumeReason: Int
    ) : ActionItem() {
        init {
            request = ActionRequest.PAUSE_RESUME
        }
    }

    // Item to add and whether it is a retry, passed to putItem.
    private inner class PutItemAction(
        var folderItem: FolderItem?,
        var retryFile: Boolean
    ) : ActionItem() {
        init {
            request = ActionRequest.PUT_ITEM
        }
    }

    private inner class PutItemInProgressAction : ActionItem()

    private inner class RetryItemAction : ActionItem()

    // The item to cancel, passed to cancelSingleItem.
    private inner class CancelItemAction(
        var item: FolderItem
    ) : ActionItem() {
        init {
            request = ActionRequest.CANCEL_ITEM
        }
    }

    // Result of the duplicate check for one item; decides whether the item is a duplicate, must
    // fail or goes on to the space check.
    internal inner class ExistenceCallback(private val item: FolderItem) : AbstractResultCallback<ContentQueryResponse>() {

        /**
         * The check time is recorded first, then the outcome depends on whether the queue is
         * paused.
         */
        override fun onError(exception: Exception?): Boolean {
            logger.d("util.UploadQueue.ExistenceCallback", "onError(%s)", exception)
            val task = currentTask
            if (task != null) {
                transferInfo.addExistenceCheckTime(task.elapsedMillis())
            }
            // An active, unpaused queue fails the item and finishes it with progress kept;
            // returning false reports the error as unhandled.
            if (isUploading() && pauseFlags == 0) {
                ++failedCount
                folderItemObserverStore.notifyTransferFailed(item, DvtException("err_existence_failure_error"))
                finishItem(item, false)
                callbackTransfer?.onError(exception)
                return false
            }

            // When paused, any file task and check are dropped so a later resume starts the item
            // from scratch.
            if (pauseFlags != 0) {
                val runningFileTask = fileTask
                if (runningFileTask != null) {
                    runningFileTask.cancelUpload()
                    fileTask = null
                }
                if (currentTask != null) {
                    currentTask = null
                }
            }
            // A paused queue passes null, so the error does not fail the item through
            // uploadCallback.
            usageCallback.onError(if (pauseFlags != 0) null else exception)
            return true
        }

        /**
         * Acts only when the callback was not cancelled and the queue is not paused; a response
         * with location ACCOUNT means the content already exists.
         */
        override fun onSuccess(result: ContentQueryResponse?) {
            val response = result as ContentQueryResponse?
            logger.d("util.UploadQueue.ExistenceCallback", "> onSuccess()")
            val task = currentTask
            if (task != null) {
                transferInfo.addExistenceCheckTime(task.elapsedMillis())
            }
            if (!isCancelled && pauseFlags == 0) {
                val folderItem = item
                if (response != null && ContentQueryResponse.Location.ACCOUNT == response.location) {
                    var uploadStarted = false
                    var completionNotified = false
                    // A manual upload takes the server's content token and checksum and is
                    // uploaded again instead of being treated as a duplicate.
                    if (cloneDuplicateForManualUpload) {
                        val manualUploadValue = folderItem.attributes
                            .firstOrNull { "is_manual_upload" == it.name }?.value
                        val isManualUpload = manualUploadValue is Boolean && manualUploadValue

                        if (isManualUpload) {
                            folderItem.contentToken = response.contentToken
                            folderItem.checksum = response.checksum
                            callbackTransfer?.onUploadStarting()
                            folderItemObserverStore.notifyTransferStarted(folderItem)
                            startProperUpload()
                            uploadStarted = true
                        }
                    }
                    if (!uploadStarted) {
                        val contentToken = response.contentToken
                        logger.d("util.UploadQueue.ExistenceCallback", "setDuplicate()")
                        val foreground = isActive()

                        // A duplicate is completed and removed at once when it is a backup item,
                        // the run has more than one item, or the service is not in foreground.
                        if (isBackupItem(folderItem) || !isRunning() || !foreground) {
                            folderItemObserverStore.notifyTransferCompleted(folderItem)
                            completionNotified = true
                            finishItem(folderItem, true)
                        }
                        // The duplicate-found notice is sent only when the response has a content
                        // token; onDuplicate is always sent when a callback exists.
                        if (callbackTransfer != null) {
                            if (!TextUtils.isEmpty(contentToken)) {
                                callbackTransfer!!.onDuplicateFound()
                            }
                            callbackTransfer!!.onDuplicate(folderItem, isRunning())
                        }

                        val total = getTotalBytes()
                        val service = backUpService
                        if (service != null && total > 0L) {
                            // The uploaded share of all bytes is reported as a percentage.
                            val progress = (100L * getUploadedBytes() / total).toFloat()
                            backUpObserverStore.onBackUpProgress(service, progress.toFloat())
                        }
                    }
                    logger.d(
                        "util.UploadQueue.ExistenceCallback",
                        "item already exists in server, re-caching..."
                    )
                    response.contentToken
                    // Completion is reported once, including when a single foreground duplicate
                    // was left at the head.
                    if (!uploadStarted && !completionNotified) {
                        folderItemObserverStore.notifyTransferCompleted(folderItem)
                    }
                } else if (checkDescIfExternalStorageRemoved() && externalStorageRemoved) {
                    // A head item on removed external storage fails with a card error, but only
                    // while uploading.
                    if (!isUploading()) {
                        return
                    }
                    folderItemObserverStore.notifyTransferFailed(
                        folderItem,
                        DvtException("err_existence_failure_error")
                    )
                    finishItem(folderItem, false)
                    val callback = callbackTransfer
                    if (callback != null) {
                        callback.onError(DvtException("err_card_not_inserted"))
                    } else {
                        usageCallback.onError(DvtException("err_card_not_inserted"))
                    }
                } else {
                    // Location SAL provides a content token and checksum to reuse; in every case
                    // the flow continues with the space check.
                    if (response != null && ContentQueryResponse.Location.SAL == response.location) {
                        folderItem.contentToken = response.contentToken
                        folderItem.checksum = response.checksum
                    }
                    callbackTransfer?.onUploadStarting()
                    handleUsage(getItemSize(folderItem), false)
                }
                logger.d("util.UploadQueue.ExistenceCallback", "< onSuccess()")
            }
        }
    }

    private inner class CancelAllAction : ActionItem() {
        init {
            request = ActionRequest.CANCEL_ALL
        }
    }

    private inner class CancelBackupAction : ActionItem() {
        init {
            request = ActionRequest.CANCEL_BACKUP
        }
    }

    companion object {
        private const val TAG = "UploadQueue"

        /**
         * Prefers a Long "contentFileSize" attribute; otherwise the item's size is used, and a
         * null item counts as 0.
         */
        @JvmStatic
        public fun getItemSize(folderItem: FolderItem?): Long {
            if (null == folderItem) {
                return 0L
            }

            var attributeSize: Any? = null
            val iterator: Iterator<Attribute> = folderItem.attributes.iterator()

            while (iterator.hasNext()) {
                val attribute: Attribute = iterator.next()
                if ("contentFileSize" == attribute.name) {
                    attributeSize = attribute.value
                    break
                }
            }

            return if (attributeSize is Long) {
                attributeSize
            } else {
                folderItem.size
            }
        }

        /**
         * Reads the Boolean "isBackup" attribute; a null item, a missing attribute or a
         * non-Boolean value all count as backup items.
         */
        @JvmStatic
        public fun isBackupItem(folderItem: FolderItem?): Boolean {
            if (null == folderItem) {
                return true
            }

            var backupValue: Any? = null
            val iterator: Iterator<Attribute> = folderItem.attributes.iterator()

            while (iterator.hasNext()) {
                val attribute: Attribute = iterator.next()
                if ("isBackup" == attribute.name) {
                    backupValue = attribute.value
                    break
                }
            }
            return if (backupValue is Boolean) {
                backupValue
            } else {
                true
            }
        }
    }
}
