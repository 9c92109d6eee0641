/*
 * Runs a download queue on top of PauseableTransport in which only the head item is ever checked
 * or transferred. The head stays in the queue until finishCurrentItem polls it after success,
 * error, a duplicate or a cancel. When checkDuplicates is set, startDownload first runs an
 * existence query whose result comes back through setDuplicate or setNotDuplicate, and only then
 * does startProperDownload hand the item to a FileDownloadTransport with QueueCallback as
 * listener. startNewQueue resets the item and byte counters when a task reaches an empty queue,
 * and those counters feed the progress and finish reports. Pause reasons are bit flags, and a wake
 * lock is held while a run is active.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection
import android.os.PowerManager
import com.minonia.android.appconfigs.utils.ProviderFactory
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.networkmanager.transport.PauseableTransport
import com.minonia.android.networkmanager.transport.listeners.BatteryState
import com.minonia.android.networkmanager.transport.listeners.TelephonyState
import com.minonia.android.tasks.BackgroundTask
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemRestore
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.AbstractDownloadCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress as TransferStatistics
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadCallbackListener
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper
import unnamed.CollectionUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class DownloadQueue @SuppressLint("InvalidWakeLockTag") constructor(private val context: Context, private val logger3: Logger2, private val pathEncoder: Converter, private val fileTransferProvider: ProviderFactory, private val reachability: ReachabilityMonitor, telephonyState: TelephonyState, networkStateChangeListener: BatteryState, powerManager: PowerManager, private val queryTaskFactory: ContentQueryTask.ContentQueryTaskFactory, private val dvInterface: DvtTransferSettings, private val restoreObserverStore: DVTRestoreObserverStore, private var folderItemObserverStore: FolderItemTransferObserverStore, private val wakeLockManager: WakeLockHelper, private val folderItemTransfer: FolderItemRestore) : PauseableTransport(logger3, reachability, telephonyState, networkStateChangeListener), UploadCallbackListener {
    /**
     * Progress object passed to the file transport. It is replaced only when an item starts with
     * no bytes transferred, so a restart after partial progress reuses it.
     */
    private var transferProgress: TransferProgress? = null
    /**
     * Transport for the head item while its file is transferred. It is null during the existence
     * query and between items.
     */
    internal var fileTask: FileDownloadTransport? = null
    /**
     * Existence query for the head item. resume3 checks whether it has completed to choose between
     * waiting and starting the transfer.
     */
    private var queryTask: ContentQueryTask? = null
    /**
     * Number of non-duplicate tasks queued since startNewQueue. onDownloadFinished treats 1 as a
     * single-file run.
     */
    private var pendingCount: Int = 0
    /**
     * Number of items that have left the queue in this run, whether finished, removed or
     * cancelled. It is passed to onProgress as the done count, and a re-queued duplicate
     * decrements it.
     */
    private var cancelledCount: Int = 0
    /**
     * Sum of the item sizes of all non-duplicate tasks queued in this run.
     */
    private var totalBytes: Long = 0L
    /**
     * Total size from the latest progress status. onDownloadFinished reports it instead of
     * totalBytes when only one task is pending.
     */
    private var currentFileSize: Long = 0L
    /**
     * Bytes of items that have left the queue. cancelAll sets it to totalBytes.
     */
    private var completedBytes: Long = 0L
    /**
     * Bytes of the head item transferred so far. It is reset to 0 whenever an item leaves the
     * queue or succeeds.
     */
    private var currentBytesTransferred: Long = 0L
    /**
     * Batch id snapshot taken by cancelAll. Any task whose batch id is not above it is rejected.
     */
    @Volatile
    private var cancelledBatchId: Long = 0L
    /**
     * True from startDownload until onDownloadFinished. Callbacks that arrive while it is false
     * are only logged.
     */
    private val active: AtomicBoolean = AtomicBoolean(false)
    private val folderItems: MutableList<FolderItem> = CollectionUtils.newList()
    /**
     * The head is the item currently being checked or downloaded. It stays queued until
     * finishCurrentItem polls it.
     */
    private val queue: LinkedBlockingQueue<QueuedTask> = LinkedBlockingQueue()
    /**
     * Source of batch ids through nextBatchId. cancelAll copies its value into cancelledBatchId.
     */
    private val batchIdCounter: AtomicLong = AtomicLong(0L)
    /**
     * Accumulated real-transfer seconds, idle seconds and bytes for the run. startNewQueue resets
     * it.
     */
    private val transferStats: TransferStatistics = TransferStatistics()
    private val scanListener: MediaScannerConnection.OnScanCompletedListener = MediaScannerConnection.OnScanCompletedListener { path, uri ->
        logger3.debug(TAG, "onScanCompleted, path: %s, uri: %s", path, uri)
    }
    /**
     * When true, each head item goes through an existence query first. startNewQueue sets it back
     * to true.
     */
    private var checkDuplicates: Boolean = true
    /** The download action that queued the current restore (DigitalVaultRestoreService.setTransferListener). */
    var downloadFileAction: com.bridato.syncdrive.android.model.actions.DownloadFileAction? = null
    /**
     * Listener for the file transport. It forwards progress and results to the head task's own
     * callback.
     */
    private val queueCallback: QueueCallback = QueueCallback(logger3)
    /**
     * Receives the existence query result. It is cancelled together with queueCallback when the
     * head or the whole queue is cancelled.
     */
    private val queryCallback = DvtGuiCallback(this, dvInterface, folderItemObserverStore)
    /**
     * Held from startNewQueue until onDownloadFinished. It is released on each pause and acquired
     * again on a full resume of an active queue.
     */
    private val wakeLock: PowerManager.WakeLock = powerManager.newWakeLock(1, "CDLOADQ")

    init {
        logger3.debug(TAG, "wakeLock created")
    }

    /**
     * Calls leave the queue running, since nothing is paused here.
     */
    override fun onCallStarted() {
    }
    /**
     * Drops the low-battery override and clears pause reason 256 (0x100). The next low-battery
     * event then pauses again unless applyPauseReasons sets the override once more.
     */
    @Synchronized override fun onBatteryOk() {
        logger3.debug(TAG, "onBatteryOk[0x%h]", this)
        // 0x100: low battery
        overrideFlags = overrideFlags and 0x100.inv()
        resume3(256)
    }
    /**
     * With the low-battery override set, the event lifts any battery pause instead of adding one.
     * Otherwise it pauses with reason 256.
     */
    @Synchronized override fun onBatteryLow() {
        logger3.debug(TAG, "onBatteryLow[0x%h]", this)
        if (0 != (overrideFlags and 0x100)) {
            resume3(256)
        } else {
            hasError(256)
        }
    }
    /**
     * With the roaming override 0x80 set, roaming lifts pause reason 128. Otherwise it pauses with
     * that reason.
     */
    @Synchronized override fun onRoamingStarted() {
        logger3.debug(TAG, "onRoamingStart[0x%h]", this)
        reachability.isNetworkAllowed("WiFi")
        if (0 != (overrideFlags and 0x80)) {
            resume3(128)
        } else {
            hasError(128)
        }
    }
    /**
     * Drops the roaming override and clears pause reason 128, so later roaming pauses again by
     * default.
     */
    @Synchronized override fun onRoamingEnded() {
        logger3.debug(TAG, "onRoamingStop[0x%h]", this)
        // 0x80: roaming
        overrideFlags = overrideFlags and 0x80.inv()
        resume3(128)
    }
    /**
     * Cancelling the transport cancels every queued item, not only the running one.
     */
    override fun cancel() {
        cancelAll()
    }
    /**
     * Acts as the pause step. It adds reason through the base class and pauses a running file
     * transport when the base reports a change. The wake lock is released on every call. It
     * returns true only on a transition from not paused to paused: pauseReason 0 with reason 0x80
     * gives true, while adding 0x100 on top of that gives false.
     */
    override fun hasError(reason: Int): Boolean {
        val wasNotPaused: Boolean = 0 == pauseReason
        logger3.debug(TAG, "pause()")
        logger3.debug(TAG, "doPause(0x%x), pauseReason = 0x%x -> 0x%x", reason, pauseReason, pauseReason or reason)
        if (super.hasError(reason)) {
            val globals: FileDownloadTransport? = fileTask
            if (globals != null && !globals.isPaused()) {
                globals.pause()
            }
        }
        wakeLockManager.releaseWakeLock(wakeLock, TAG)
        if (wasNotPaused && 0 != pauseReason) {
            return true
        }
        return false
    }
    /**
     * Acts as the resume step. It clears reason through the base class and, when that reports a
     * change, continues the head item from whichever stage it had reached.
     */
    override fun resume3(reason: Int): Boolean {
        var resumed = true
        val wasNotPaused: Boolean = 0 == pauseReason
        logger3.debug(TAG, "resume()")
        logger3.debug(TAG, "doResume(0x%x), pauseReason = 0x%x -> 0x%x", reason, pauseReason, pauseReason and reason.inv())
        if (super.resume3(reason)) {
            val globals: FileDownloadTransport? = fileTask
            if (globals != null) {
                if (!globals.isPaused()) {
                    logger3.error(TAG, "mFileTask.isPaused(): false")
                }
                globals.resume()
            } else if (checkDuplicates) {
                val existenceTask: BackgroundTask<*>? = queryTask
                if (existenceTask != null) {
                    if (existenceTask.isCompleted()) {
                        startProperDownload()
                    } else {
                        logger3.debug(TAG, "waiting for fileExistenceTask to finish")
                    }
                } else {
                    startDownload()
                }
            } else {
                startDownload()
            }
        }
        // Reports true only for a full resume, where pauseReason was nonzero before and is zero
        // now. Example: 0x180 resumed with 0x80 leaves 0x100, so the result is false.
        if (wasNotPaused || 0 != pauseReason) {
            resumed = false
        }
        if (resumed && isActive()) {
            wakeLockManager.acquireWakeLock(wakeLock, TAG)
        }
        return resumed
    }
    /**
     * A network is needed only while a run is active.
     */
    override fun requiresNetwork(): Boolean {
        return isActive()
    }
    /**
     * Adds a task and starts it if it becomes the head. quota selects WiFi-only networking when
     * the task opens a new run.
     */
    @Synchronized fun putDownloadTaskInQueue(task: QueuedTask, quota: Boolean) {
        logger3.debug(TAG, "> putDownloadTaskInQueue(%b) queueSize=%d", quota, queue.size)
        // Rejects late tasks from batches issued before the last cancelAll. With the counter at 5,
        // cancelAll sets the limit to 5, so a task with id 5 is dropped while the next
        // nextBatchId, 6, is accepted.
        if (task.getBatchId() <= cancelledBatchId) {
            logger3.debug(TAG, "putDownloadTaskInQueue: Rejecting task (task.batchId:%d; mCancelledBatchId:%d)", task.getBatchId(), cancelledBatchId)
            return
        }
        // A non-duplicate task arriving at an empty queue opens a new run, which resets every
        // counter before this task is counted.
        if (queue.isEmpty() && !task.getDuplicate()) {
            startNewQueue(quota)
        }
        // Membership uses QueuedTask.equals, which compares only the items.
        if (queue.contains(task)) {
            logger3.error(TAG, "File already in pending queue, won't be added !!!")
            return
        }
        try {
            // The queue is built without a capacity, so put does not wait for space; an
            // interruption is only logged.
            queue.put(task)
        } catch (localInterruptedException: InterruptedException) {
            logger3.error(TAG, localInterruptedException.toString())
        }
        // A duplicate task is not counted as new work. Instead it takes back one done item and its
        // bytes: done 3 with 700 bytes and an item of 200 becomes done 2 with 500.
        if (!task.getDuplicate()) {
            pendingCount = pendingCount + 1
            totalBytes = totalBytes + task.item.size
        } else {
            cancelledCount = cancelledCount - 1
            completedBytes = completedBytes - task.item.size
        }
        // Only a task that becomes the head starts here. Later tasks are reached through
        // finishCurrentItem.
        if (1 == queue.size) {
            startDownload()
        }
        logger3.debug(TAG, "< putDownloadTaskInQueue() queueSize=%d", queue.size)
    }
    /**
     * Drops a waiting task and books it as done, adding its size to completedBytes and one to the
     * done count. The loop finds the queued instance, so the size comes from the queued item
     * rather than the argument.
     */
    fun removeTask(task: QueuedTask) {
        if (queue.contains(task)) {
            var found = false
            logger3.debug(TAG, "task found, remove it")
            val iterator: MutableIterator<QueuedTask> = queue.iterator()
            while (!found && iterator.hasNext()) {
                val queued: QueuedTask = iterator.next()
                if (queued.equals(task)) {
                    completedBytes = completedBytes + queued.item.size
                    found = true
                }
            }
            queue.remove(task)
            cancelledCount = cancelledCount + 1
            currentBytesTransferred = 0L
        }
    }
    /**
     * Stops the whole run. The batch snapshot makes putDownloadTaskInQueue refuse tasks from every
     * batch issued so far.
     */
    @Synchronized fun cancelAll() {
        logger3.debug(TAG, "cancelAll()")
        cancelledBatchId = batchIdCounter.get()
        dvInterface.stopRestoreService()
        if (!queue.isEmpty()) {
            // The head's callback is read before the queue is cleared, so onDownloadFinished can
            // still report to it.
            val callback: AbstractDownloadCallback<Path>? = queue.peek().callback
            if (queryCallback != null) {
                queryCallback.cancel()
            }
            if (queueCallback != null) {
                // QueueCallback.cancel runs before the clear, so it reports the queue size as the
                // remaining count.
                queueCallback.cancel()
            }
            val globals: FileDownloadTransport? = fileTask
            if (globals != null) {
                globals.cancel()
            }
            logger3.debug(TAG, "\tbefore remove queueSize=%d", queue.size)
            queue.clear()
            currentBytesTransferred = 0L
            // The counters are forced to their end state: all bytes done and the done count one
            // below pendingCount.
            completedBytes = totalBytes
            cancelledCount = pendingCount - 1
            logger3.debug(TAG, "\tafter remove queueSize=%d", queue.size)
            // fileTask is still set here, so onDownloadFinished records its timing.
            onDownloadFinished(callback)
        }
    }
    /**
     * Takes the head off the queue once its outcome is known, then moves to the next item or ends
     * the run.
     */
    @Synchronized fun finishCurrentItem() {
        logger3.debug(TAG, "> finishCurrentItem() queue size: %d", queue.size)
        if (!queue.isEmpty()) {
            val globals: FileDownloadTransport? = fileTask
            if (globals != null) {
                // Real transfer seconds are the time since start minus idle time, clamped at 0.
                // Example: 10000 ms since start with lastTime 3000 gives 7 s of transfer and 3 s
                // of idle time.
                val elapsed: Long = (System.currentTimeMillis() - globals.startTime - globals.lastTime) / 1000
                transferStats.addRealTransferTime(java.lang.Math.max(elapsed, 0L))
                transferStats.addIdleTime(globals.lastTime / 1000)
                transferStats.addUploadedBytes(globals.getFileSize())
            }
        }
        var finishedCallback: AbstractDownloadCallback<Path>? = null
        // Both stage handles are cleared before the next item starts and before
        // onDownloadFinished, so that call adds no timing a second time.
        queryTask = null
        fileTask = null
        if (!queue.isEmpty()) {
            val finished: QueuedTask = queue.poll()
            finishedCallback = finished.callback
            completedBytes = completedBytes + finished.item.size
            cancelledCount = cancelledCount + 1
            currentBytesTransferred = 0L
        }
        if (!queue.isEmpty()) {
            startDownload()
        } else {
            logger3.debug(TAG, "\tdownload finished")
            onDownloadFinished(finishedCallback)
            // Completion is reported to the restore observers only for multi-item runs. The queue
            // is empty at this point, so remaining is 0 and processed equals pendingCount, for
            // example 0 and 4.
            if (1 < pendingCount) {
                val downloaded: Int = queue.size
                val completed: Int = pendingCount - downloaded
                folderItemTransfer.getItem().remainingCount = downloaded
                folderItemTransfer.getItem().processedCount = completed
                folderItemTransfer.getItem().status = "COMPLETE"
                restoreObserverStore.onRestoreCompleted(folderItemTransfer)
            }
        }
        logger3.debug(TAG, "< finishCurrentItem() queueSize=%d", queue.size)
    }
    /**
     * Books the head as done with length 0 and no path, through the same route as a found
     * duplicate.
     */
    fun clearDuplicate() {
        setDuplicate(0L, null)
    }
    /**
     * Notifies the head's start and transfers it without waiting for the existence query.
     */
    fun startNotDuplicateDownload() {
        logger3.debug(TAG, "not duplicate, start download")
        setNotDuplicate()
        startProperDownload()
    }
    /**
     * Marks the queue active and either issues the existence query for the head or goes straight
     * to the transfer.
     */
    private fun startDownload() {
        val task: QueuedTask? = queue.peek()
        if (null != task) {
            logger3.debug(TAG, "> startDownload()")
            active.set(true)
            if (checkDuplicates) {
                logger3.debug(TAG, "> check duplicate")
                val dq = FileDetailQueryParameters()
                val paths = ArrayList<Path>()
                val item: ItemQueryDto = task.item
                val fileName: String = item.getFileName()
                // %2F is a percent-encoded slash, so the query asks for the file name at the root,
                // with the name encoded by pathEncoder.
                val param: String = "path=%2F" + pathEncoder.encode(fileName)
                paths.add(Path(param))
                dq.setListOfBranches(paths)
                dq.setTypeOfItem(item.getTypeOfItem())
                val created: ContentQueryTask = queryTaskFactory.create(dq, task.getFolderItem(), queryCallback, true)
                // Stored before execute so resume3 can tell a running query apart from no query.
                queryTask = created
                created.execute()
                logger3.debug(TAG, "< check duplicate")
            } else {
                setNotDuplicate()
                startProperDownload()
            }
            logger3.debug(TAG, "< startDownload()")
        } else {
            logger3.error(TAG, "startDownload(): empty queue")
        }
    }
    /**
     * Hands the head item to a new transport from the provider, with QueueCallback as its
     * listener.
     */
    fun startProperDownload() {
        val task: QueuedTask? = queue.peek()
        if (null != task) {
            logger3.debug(TAG, "startProperDownload(%b)", false)
            queryTask = null
            val globals: FileDownloadTransport = fileTransferProvider.get() as FileDownloadTransport
            fileTask = globals
            val dto: ItemQueryDto = task.item
            globals.setFileSize(dto.size)
            dto.setForceReDownload(false)
            if (0L == currentBytesTransferred) {
                transferProgress = TransferProgress()
            }
            // A paused queue starts the transport already paused, and resume3 resumes it later.
            if (0 != pauseReason) {
                globals.pause()
            }
            globals.download(dto, queueCallback, transferProgress)
        } else {
            logger3.error(TAG, "startProperDownload(): empty queue")
        }
    }
    /**
     * Adds override bits and applies them at once. Roaming 0x80 and low battery 0x100 go through
     * their event handlers, which then resume rather than pause, and 0x800 clears pause reason
     * 2048.
     */
    @Synchronized fun applyPauseReasons(pauseReasons: Int) {
        overrideFlags = pauseReasons or overrideFlags
        if (0 != (overrideFlags and 0x80)) {
            onRoamingStarted()
        }
        if (0 != (overrideFlags and 0x100)) {
            onBatteryLow()
        }
        if (0 != (overrideFlags and 0x800)) {
            resume3(2048)
        }
    }
    /**
     * Resets the per-run state. Overrides are cleared here, so flags applied before the first task
     * of a run are lost.
     */
    private fun startNewQueue(quota: Boolean) {
        logger3.debug(TAG, "startNewQueue(%b)", quota)
        folderItems.clear()
        pendingCount = 0
        cancelledCount = 0
        totalBytes = 0L
        completedBytes = 0L
        checkDuplicates = true
        overrideFlags = 0
        transferStats.reset()
        wakeLockManager.acquireWakeLock(wakeLock, TAG)
        dvInterface.showNotification(dvInterface.getRetryCount())
        // A run that opens while paused reports the current reason to the pause listener.
        val listener = pauseListener
        if (null != listener) {
            val reason: Int = pauseReason
            if (0 != reason) {
                listener.onPauseChanged(reason, false)
            }
        }
        // A quota restricts the run to WiFi; without one, any network is allowed.
        if (!quota) {
            setAllowedNetwork("Any")
        } else {
            setAllowedNetwork("WiFi")
        }
        // Paired with forgetServices in onDownloadFinished.
        listenServices()
    }
    /**
     * Signals onStarted to the head task's callback. Starting the transfer is left to the caller.
     */
    private fun setNotDuplicate() {
        if (isActive()) {
            logger3.debug(TAG, "setNotDuplicate()")
            val task: QueuedTask? = queue.peek()
            if (null != task) {
                task.callback!!.onStarted()
            }
        } else {
            logger3.warn(TAG, "setNotDuplicate(): inactive")
        }
    }
    /**
     * Books the head as already present: its callback gets onItemCompleted with the found length
     * and path. The queue then moves on, unless only one task is pending, in which case the head
     * is left in place.
     */
    private fun setDuplicate(length: Long, path: String?) {
        if (isActive()) {
            logger3.debug(TAG, "setDuplicate()")
            val task: QueuedTask? = queue.peek()
            if (null != task) {
                task.callback!!.onItemCompleted(length, path)
            }
            if (!isOnlyPending()) {
                finishCurrentItem()
            }
        } else {
            logger3.warn(TAG, "setDuplicate(): inactive")
        }
    }
    private fun scanFile(path: Path?) {
        logger3.debug(TAG, "scanFile, path: %s", path)
        // A null path is not scanned; the null mime type lets the scanner infer the type from the
        // file.
        if (path == null) {
            return
        }
        MediaScannerConnection.scanFile(context, arrayOf(path.path), arrayOf<String?>(null), scanListener)
    }
    /**
     * Ends the run: clears active and the overrides, records timing for a transport that is still
     * set, stops services and the wake lock, then reports to cb.
     */
    internal fun onDownloadFinished(cb: AbstractDownloadCallback<Path>?) {
        logger3.debug(TAG, "onDownloadFinished()")
        active.set(false)
        overrideFlags = 0
        val globals: FileDownloadTransport? = fileTask
        if (null != globals) {
            val elapsed: Long = (System.currentTimeMillis() - globals.startTime - globals.lastTime) / 1000
            transferStats.addRealTransferTime(java.lang.Math.max(elapsed, 0L))
            transferStats.addIdleTime(globals.lastTime / 1000)
            transferStats.addUploadedBytes(globals.getFileSize())
        }
        dvInterface.stopRestoreService()
        forgetServices()
        wakeLockManager.releaseWakeLock(wakeLock, TAG)
        // A single-task run reports the size from its last progress status; any other run reports
        // the run total.
        if (null != cb) {
            val count: Int = pendingCount
            if (1 == count) {
                cb.onFinished(count, currentFileSize)
            } else {
                cb.onFinished(count, totalBytes)
            }
        }
    }
    fun getPendingCount(): Int {
        return pendingCount
    }
    fun getTotalBytes(): Long {
        return totalBytes
    }
    /**
     * Done bytes plus the head's in-flight bytes, e.g. 3000 + 250 = 3250.
     */
    @Synchronized fun getDownloadedBytes(): Long {
        return completedBytes + currentBytesTransferred
    }
    fun isQueueEmpty(): Boolean {
        return queue.isEmpty()
    }
    @Synchronized fun isActive(): Boolean {
        return active.get()
    }
    /**
     * Ids start at 1, above the initial cancelledBatchId of 0, so the first batch is accepted.
     */
    fun nextBatchId(): Long {
        return batchIdCounter.incrementAndGet()
    }
    fun getQueueSize(): Int {
        return queue.size
    }
    /**
     * True when this run counted exactly one task, in which case setDuplicate leaves the head in
     * place.
     */
    fun isOnlyPending(): Boolean {
        return 1 == pendingCount
    }
    /**
     * Compares taskPath with the head's path. A match is cancelled through both callbacks and then
     * finished, while any other path is removed from the waiting tasks.
     */
    @Synchronized fun cancelTask(taskPath: String) {
        logger3.debug(TAG, "> cancelTask() queueSize=%d", queue.size)
        val task: QueuedTask? = queue.peek()
        if (null != task) {
            if (taskPath == task.item.path.path) {
                logger3.debug(TAG, "currently processing!")
                queryCallback.cancel()
                queueCallback.cancel()
                finishCurrentItem()
            } else {
                logger3.debug(TAG, "NOT currently processing!")
                val dto = ItemQueryDto()
                dto.setPath(Path(taskPath))
                // The probe carries only the path and batch id -1. Whether it matches a queued
                // task depends on ItemQueryDto equality, since QueuedTask.equals compares items.
                removeTask(QueuedTask(-1L, dto, null, task.getFolderItem()))
            }
        }
        logger3.debug(TAG, "< cancelTask() queueSize=%d", queue.size)
    }
    /**
     * One queued download: its item, the caller's callback, batch and folder item. Equality looks
     * only at item, so batch, callback and duplicate flag do not affect contains or remove.
     */
    class QueuedTask(batchId: Long, item: ItemQueryDto, callback: AbstractDownloadCallback<Path>?, folderItem: FolderItem) {
        @JvmField
        val item: ItemQueryDto = item
        @JvmField
        val callback: AbstractDownloadCallback<Path>? = callback
        private val batchId: Long = batchId
        /**
         * putDownloadTaskInQueue reads it to reverse the done counters instead of counting new
         * work.
         */
        private var duplicate: Boolean = false
        private val folderItem: FolderItem = folderItem
        fun getBatchId(): Long {
            return batchId
        }
        fun getFolderItem(): FolderItem {
            return folderItem
        }
        fun getDuplicate(): Boolean {
            return duplicate
        }
        fun setDuplicate(duplicate: Boolean) {
            this.duplicate = duplicate
        }
        override fun equals(other: Any?): Boolean {
            if (other is QueuedTask) {
                return item.equals(other.item)
            }
            return false
        }
    }
    /**
     * Transport listener for the head item. Its methods act only while the queue is active and
     * forward to the head task's callback.
     */
    inner class QueueCallback(logger: Logger2) : AbstractDownloadCallback<Path>(logger) {
        override fun onError(exception: Exception): Boolean {
            logger.logException("util.DownloadQueue.mCallback", "onError()", exception)
            if (isActive()) {
                // Running out of space or lacking all-files access stops the whole run, while any
                // other error skips only the head item.
                val isUnrecoverable: Boolean = exception is DvtException && "err_no_space_on_device".equals(exception.code)
                val noFilesAccess: Boolean = exception is DvtException && "no_all_files_access".equals(exception.code)
                val task: QueuedTask? = queue.peek()
                if (isUnrecoverable || noFilesAccess) {
                    // The head was peeked before cancelAll clears the queue, so its callback still
                    // receives the error below.
                    cancelAll()
                }
                if (null != task) {
                    task.callback!!.onError(exception)
                }
                if (!isUnrecoverable && !noFilesAccess) {
                    finishCurrentItem()
                }
                // Returns false once the error is handled and true when the queue was inactive.
                return false
            }
            logger.warn("util.DownloadQueue.mCallback", "onError(): inactive")
            return true
        }
        override fun onStatusChanged(progress: TransferStatus) {
            // A negative total is turned into err_io. A zero total is ignored, which also keeps
            // the percentage below from dividing by zero.
            if (0L > progress.getTotalBytes()) {
                onError(DvtException("err_io"))
                return
            }
            if (0L == progress.getTotalBytes()) {
                return
            }
            val task: QueuedTask? = queue.peek()
            if (isActive() && null != task) {
                currentBytesTransferred = progress.getBytesTransferred()
                currentFileSize = progress.getTotalBytes()
                // Example: 250 of 1000 bytes gives 25.
                val percentProgressCurrent: Int = (currentBytesTransferred * 100L / currentFileSize).toInt()
                val folderItem: FolderItem = task.getFolderItem()
                folderItemObserverStore.notifyTransferProgress(folderItem, percentProgressCurrent.toFloat())
                // Passes the file's own progress followed by run-wide bytes, the done count and
                // the pending count.
                task.callback!!.onProgress(progress.getBytesTransferred(), progress.getTotalBytes(), getDownloadedBytes(), totalBytes, cancelledCount, pendingCount)
            } else {
                logger.warn("util.DownloadQueue.mCallback", "onProgressChange(): inactive")
            }
        }
        /**
         * Cancels the head's callback and reports the restore as failed with code 510. Remaining
         * is the queue size and processed is the rest, so 5 pending with 3 queued gives 3 and 2.
         */
        override fun cancel() {
            logger.debug("util.DownloadQueue.mCallback", "cancel()")
            super.cancel()
            val task: QueuedTask? = queue.peek()
            if (null != task) {
                task.callback!!.cancel()
            }
            val downloading: Int = getQueueSize()
            val completed: Int = getPendingCount() - downloading
            folderItemTransfer.getItem().remainingCount = downloading
            folderItemTransfer.getItem().processedCount = completed
            restoreObserverStore.onRestoreFailed(folderItemTransfer, 510)
        }
        /**
         * Chunk progress is not used by this queue.
         */
        override fun onChunkCompleted(chunkRef: TransportCallback.ChunkRef?) {
            logger.warn("util.DownloadQueue.mCallback", "onChunkStep(): stub")
        }
        override fun onSuccess(downloadPath: Path?) {
            // Reset even when the queue is inactive.
            currentBytesTransferred = 0L
            if (isActive()) {
                logger.debug("util.DownloadQueue.mCallback", "onSuccess()")
                val task: QueuedTask? = queue.peek()
                if (null != task) {
                    val folderItem: FolderItem = task.getFolderItem()
                    if (null != downloadPath) {
                        val path: String = downloadPath.path
                        val attributes: List<Attribute> = folderItem.attributes
                        // The path is stored as a downloadedPath attribute only when the
                        // attributes list is an ArrayList; otherwise the cast yields null and
                        // nothing is added.
                        @Suppress("UNCHECKED_CAST")
                        val attributes2: ArrayList<Attribute>? = attributes as? ArrayList<Attribute>
                        if (null != attributes2) {
                            val attribute = Attribute()
                            attribute.setName("downloadedPath")
                            attribute.setValue(path)
                            attributes2.add(attribute)
                        }
                    }
                    folderItemObserverStore.notifyTransferCompleted(folderItem)
                    task.callback!!.onSuccess(downloadPath)
                }
                // scanFile and finishCurrentItem run even when no head task was found.
                scanFile(downloadPath)
                finishCurrentItem()
            } else {
                logger.warn("util.DownloadQueue.mCallback", "onSuccess(): inactive")
            }
        }
    }
    /**
     * Static accessors that forward to private members without adding logic.
     */
    companion object {
        private const val TAG: String = "DownloadQueue"

        /**
         * Reads the queue's logger for DvtGuiCallback, which works on the queue from outside.
         */
        @JvmStatic
        fun getLogger(queue: DownloadQueue): Logger2 = queue.logger3

        /**
         * The existence query task now running, or null when none is.
         */
        @JvmStatic
        fun getQueryTask(queue: DownloadQueue): ContentQueryTask? = queue.queryTask

        /**
         * The queue's transfer statistics, for DvtGuiCallback to add the query time to.
         */
        @JvmStatic
        fun getTransferStats(queue: DownloadQueue): TransferStatistics = queue.transferStats

        /**
         * The callback of the queue's existence query.
         */
        @JvmStatic
        fun getQueryCallback(queue: DownloadQueue): com.google.maps.android.clustering.algo.CancellableTaskCallback<ContentQueryResponse> = queue.queryCallback

        /**
         * Records the current item as a duplicate found at path with the given length.
         */
        @JvmStatic
        fun callSetDuplicate(queue: DownloadQueue, path: String?, length: Long) = queue.setDuplicate(length, path)

        /**
         * Records the current item as not a duplicate.
         */
        @JvmStatic
        fun callSetNotDuplicate(queue: DownloadQueue) = queue.setNotDuplicate()
    }
}
