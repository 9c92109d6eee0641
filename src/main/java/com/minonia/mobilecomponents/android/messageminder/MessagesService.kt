/*
 * Coordinates backing up, restoring and counting messages and call log entries for a set of data
 * classes, passing the real work to a MessageFactory and reporting through the backup and restore
 * observer stores. start and startRestore build a list of MessageType values from the data
 * classes, get a FutureTask from the factory and run it on the calling thread. They keep that task
 * in backUpTask or scanTask so that cancel and cancelScan can interrupt it. updateStats runs a
 * coroutine, kept in scanJob for stopScan, that collects counts, range statistics and the oldest
 * message date and passes them to a callback. updateDataClasses and stopScan change the data
 * classes and then notify the TimeRange observers.
 */
package com.minonia.mobilecomponents.android.messageminder

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.dataclasses.transfer.TransferListener
import com.minonia.mobilecomponents.android.common.restore.RestoreListener
import com.minonia.mobilecomponents.android.common.restore.RestoreManager
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary
import com.minonia.mobilecomponents.android.messageminder.model.Message2
import com.minonia.mobilecomponents.android.messageminder.model.TimeRange
import com.minonia.mobilecomponents.android.messageminder.model.UsageCount
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket
import com.minonia.android.features.restore.RestoreTimeRangeType
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import java.util.concurrent.FutureTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * messageCounts and restoreConfig may both be null; startRestore falls back from restoreConfig to
 * messageCounts to INITIAL_VALUE when it picks the page size.
 */
class MessagesService(
    private val messageManager: MessageFactory,
    private val mmBackUpObserverStore: MmBackUpObserverStore,
    private val mmRestoreObserverStore: MmRestoreObserverStore,
    val rcsFeatureVerifier: RcsFeatureChecker,
    val mmConfigurable: MessageMinderApi,
    val log: Logger2,
    private val coroutineContextProvider: DispatcherProvider,
    private val dataClassTransferBackUp: List<DataClass2>,
    private val dataClassTransferRestore: DataClass2,
    private val messageCounts: CountSummary?,
    private val restoreConfig: RestoreBucket?) : BackupManager, RestoreManager, com.minonia.mobilecomponents.android.common.backup.MessageOperation {

    /**
     * Set only by searchOldestMessage and never cleared, so updateStats may report a value stored
     * by an earlier failing search.
     */
    private var lastMessageException: MessageException? = null
    /**
     * Set by either step of fetchMessageCounts; updateStats resets it to null just before the
     * fetch and uses it to tell whether the fetch failed.
     */
    private var lastException: Exception? = null

    /**
     * Holds the coroutine launched by updateStats; stopScan cancels it only when
     * dataClassTransferRestore.totalSize is 1.
     */
    private var scanJob: Job? = null
    /**
     * Non-null while start is running its task, which lets cancel interrupt it and lets
     * notifyBackUp report a running back up.
     */
    private var backUpTask: FutureTask<Boolean>? = null
    /**
     * Set by startRestore and cleared only by cancelScan, so it keeps pointing at the last restore
     * task after that task finishes.
     */
    private var scanTask: FutureTask<Boolean>? = null

    /**
     * Builds a service for a given count summary and restore bucket, each of which may be null.
     */
    interface MessagesServiceFactory {
        fun create(messageCounts: CountSummary?, restoreConfig: RestoreBucket?): MessagesService
    }

    /**
     * Registers this service with the manager and hands it the restore bucket, but only when the
     * manager is a MessageManagerImpl; any other MessageFactory is left untouched.
     */
    init {
        (messageManager as? MessageManagerImpl)?.run {
            (messageManager as MessageManagerImpl).setMessagesService(this@MessagesService)
            restoreConfig?.let {
                (messageManager as MessageManagerImpl).setRestoreTask(restoreConfig)
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this scope is created after the init
     * block; updateStats launches its work here on the default dispatcher.
     */
    private val scope = CoroutineScope(coroutineContextProvider.defaultDispatcher)

    companion object {
        // Used as the start value of paged restores, as the last fallback page size and as the
        // value stopScan resets counters to.
        const val INITIAL_VALUE = 0
    }

    /**
     * Gets the messages counters.
     *
     * @return The message counters summary object.
     */
    private fun fetchMessageCounts(): CountSummary {
        // Returned unchanged if the manager throws, so a failed fetch yields a default summary
        // together with a non-null lastException.
        var messageCounts = CountSummary()
        try {
            messageCounts = messageManager.createMessageModel()
        } catch (e: Exception) {
            lastException = e
            log.error("MessagesService", "messagesCountsFetchException: ", e)
            return messageCounts
        }
        try {
            // Forces each counter to be non-negative, for example a call count of -5 becomes 5;
            // any exception here is recorded but the summary is still returned.
            messageCounts.call = abs(messageCounts.call)
            messageCounts.rcs = abs(messageCounts.rcs)
            messageCounts.mms = abs(messageCounts.mms)
            messageCounts.sms = abs(messageCounts.sms)
            messageCounts.total = abs(messageCounts.total)
        } catch (e: Exception) {
            lastException = e
            log.error("MessagesService", "messagesCountsFetchException: ", e)
        }
        return messageCounts
    }

    /**
     * We provide default stats for messages, for time ranges up to 2 years.
     */
    private fun fetchMessagesStats(): UsageStatistics {
        // Five range values in fixed order, from one month up to two years, passed to buildPayload
        // in a single call.
        val monthsMessages = ArrayList<Int>()
        monthsMessages.add(RestoreBucket.rangeOf(RestoreTimeRangeType.MONTH))
        monthsMessages.add(RestoreBucket.rangeOf(RestoreTimeRangeType.THREE_MONTHS))
        monthsMessages.add(RestoreBucket.rangeOf(RestoreTimeRangeType.SIX_MONTHS))
        monthsMessages.add(RestoreBucket.rangeOf(RestoreTimeRangeType.YEAR))
        monthsMessages.add(RestoreBucket.rangeOf(RestoreTimeRangeType.TWO_YEARS))
        var response = UsageStatistics()
        try {
            response = messageManager.buildPayload(monthsMessages)
        } catch (e: Exception) {
            // A failure is only logged and not stored in lastException, so updateStats receives an
            // empty UsageStatistics with no error.
            log.error("MessagesService", "MessagesStats fetch exception: ", e)
        }
        return response

    }

    /**
     * Searches for the oldest message by enumerating the messages.
     * To find the oldest message [RestoreOrder.OLDEST_FIRST] is used, to exclude
     * non relevant types the message type is checked.
     * @return The oldest message found by the enumerator.
     */
    private fun searchOldestMessage(): Message2? {
        log.info("MessagesService", "searchForOldestMessage")
        // A new id for each search, so separate searches never share an export.
        val exportId = UUID.randomUUID().toString()
        var result: Message2? = null
        try {
            val typeOfMessages: ArrayList<MessageType> = ArrayList()
            typeOfMessages.add(MessageType.SMS)
            typeOfMessages.add(MessageType.MMS)
            // RCS is included only when the checker reports RCS messages as enabled, and the same
            // check is used in startRestore, start and updateDataClasses.
            if (rcsFeatureVerifier.isRcsMessagesEnabled()) {
                typeOfMessages.add(MessageType.RCS)
            }
            // The store is asked for oldest-first order, so the first matching message is the
            // oldest one; the result is cast to MessageIterator, which throws a ClassCastException
            // if it is another type.
            val target = messageManager.createStore(
                typeOfMessages, RestoreOrder.OLDEST_FIRST, null, null, true, null, null, exportId)
            while ((target as MessageIterator).hasMore()) {
                val message: Message2? = target.next(null)
                if (message != null) {
                    val type = message.type
                    // Compares the type strings so that entries of other types are skipped; the
                    // loop stops at the first SMS, MMS or RCS entry.
                    if (MessageType.SMS.toString() == type || MessageType.MMS.toString() == type || MessageType.RCS.toString() == type) {
                        log.info("MessagesService", "searchForOldestMessage found sent: %s; received: %s", message.sent, message.received)
                        result = message
                        break
                    }
                }
                log.d("MessagesService", "searchForOldestMessage: not message")
            }
        } catch (e: MessageException) {
            lastMessageException = e
            log.error("MessagesService", "searchForOldestMessage exception: ", e)
        }
        return result
    }

    /**
     * Notifies listeners of item changes.
     */
    private fun notifyDataClassObservers() {
        // Only data classes that are TimeRange instances have observers; all other items are
        // skipped.
        for (o in dataClassTransferBackUp) {
            o.let {
                if (it is TimeRange) {
                    synchronized(it.observers) {
                        // Copies the observer list while holding its lock, so the callbacks below
                        // loop over a snapshot taken under that lock.
                        val observers = it.observers.toList()
                        observers.forEach { weakReference ->
                            val observer = weakReference as WeakReference<TransferListener>

                            // A listener that has already been garbage collected returns null and
                            // gets neither callback.
                            val item2 = observer.get()
                            // Each live listener first receives the item with its failureCount and
                            // then the same item with its status.
                            item2?.onItemUpdated(it, it.failureCount)
                            item2?.onItemError(it, it.status)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the running back up task and notifies the back up observers.
     */
    override fun cancel() {
        if (backUpTask != null) {
            // Observers learn of the failure before the task is interrupted; cancel(true) makes
            // the task's get in start throw a CancellationException on the thread running start.
            mmBackUpObserverStore.onBackUpFailed(this, 320)
            backUpTask!!.cancel(true)
        }
        backUpTask = null
    }

    /**
     * Starts the restore of the messages or of the call log, depending on the restore data class.
     */
    fun startRestore() {
        val currentTransfer = this@MessagesService.dataClassTransferRestore
        // transferredBytes equal to 8 selects the message restore and equal to 1 selects the call
        // log restore; the two checks are separate, so a value that is neither starts nothing.
        if (currentTransfer.transferredBytes == 8L) {
            val types: ArrayList<MessageType> = ArrayList()
            types.add(MessageType.SMS)
            types.add(MessageType.MMS)
            if (this.rcsFeatureVerifier.isRcsMessagesEnabled()) {
                types.add(MessageType.RCS)
            }
            val restoreId = UUID.randomUUID().toString()
            // Files are downloaded only when the app is not set to Wi-Fi only.
            val downloadFiles = !mmConfigurable.isWifiOnly()
            // The page size comes from the restore bucket when one is given; otherwise it is the
            // message total, for example 100 SMS + 20 MMS + 5 RCS with RCS enabled gives 125; with
            // neither it is INITIAL_VALUE.
            val recordsPerPage: Int = restoreConfig?.let {
                val duration = it.count().toInt()
                duration
            } ?: messageCounts?.let {
                var total = it.sms + it.mms
                if (rcsFeatureVerifier.isRcsMessagesEnabled()) {
                    total += it.rcs
                }
                total
            } ?: INITIAL_VALUE
            // With no restore bucket, since stays null and the paged task is given no start date.
            val since: Date? = restoreConfig?.let {
                it.since()
            }
            val task = messageManager.submitPagedTask(downloadFiles, types, restoreId, INITIAL_VALUE, recordsPerPage, since)
            scanTask = task
            // run executes the task on the calling thread, so get returns at once afterwards and
            // rethrows any failure as an ExecutionException.
            task.run()
            task.get()
        }

        if (currentTransfer.transferredBytes == 1L) {
            val restoreId = UUID.randomUUID().toString()
            val types: ArrayList<MessageType> = ArrayList()
            types.add(MessageType.CALL)
            val downloadFiles = !mmConfigurable.isWifiOnly()
            // With no count summary the page size is 0, matching INITIAL_VALUE.
            val recordsPerPage = if (messageCounts != null) {
                messageCounts.call
            } else {
                0
            }
            // As in the message branch, the start value is INITIAL_VALUE and the call count is the
            // page size.
            val task = messageManager.submitPagedTask(downloadFiles, types, restoreId, INITIAL_VALUE, recordsPerPage, null)
            scanTask = task
            task.run()
            task.get()
        }
    }

    /**
     * Starts the back up of the selected call log and messages data classes.
     */
    override fun start() {
        // call log and messages are backed up in a single operation.
        val itemsToQuery: ArrayList<MessageType> = ArrayList()
        val backUpId = UUID.randomUUID().toString()
        dataClassTransferBackUp.forEach {
            // An item counts only when its transferredBytes has the matching bit set and its
            // dataClassId is that same value; for example transferredBytes 9 with dataClassId 8
            // fails the first test and adds SMS and MMS in the second.
            if ((it.transferredBytes and 1L) > 0 && 1L == it.dataClassId) {
                itemsToQuery.add(MessageType.CALL)
            } else if ((it.transferredBytes and 8L) > 0 && 8L == it.dataClassId) {
                itemsToQuery.add(MessageType.SMS)
                itemsToQuery.add(MessageType.MMS)
                if (rcsFeatureVerifier.isRcsMessagesEnabled()) {
                    itemsToQuery.add(MessageType.RCS)
                }
            }
        }
        val downloadFiles = !mmConfigurable.isWifiOnly()
        // All selected types go into one task with one new id, so the call log and messages share
        // a single back up run.
        val task = messageManager.submitTask(downloadFiles, itemsToQuery, backUpId)
        backUpTask = task
        task.run()
        task.get()
        // Reached only when get returns normally; if the task throws or is cancelled, the
        // exception leaves start before this line runs.
        backUpTask = null
    }

    /**
     * Add the back Up observable to receive update errors and status.
     * @param backUpObserving define the observer
     */
    override fun addBackUpObserver(backUpObserving: BackupListener) {
        mmBackUpObserverStore.register(backUpObserving)
    }


    /**
     * add the observers
     */
    override fun addListener(restoreObserving: RestoreListener) {
        mmRestoreObserverStore.addObserver(restoreObserving)
    }

    /**
     * Gets the data class that is restored.
     *
     * @return The data class that is restored.
     */
    override fun getItem(): DataClass2 {
        return dataClassTransferRestore
    }

    /**
     * Remove this observer interface.
     *
     * @param backUpObserving define the observer
     */
    override fun removeBackUpObserver(backUpObserving: BackupListener) {
        mmBackUpObserverStore.unregister(backUpObserving)
    }

    override fun notifyBackUp(backupListener: BackupListener?) {
        // A null backUpTask makes the comparison false, so the listener is told about a start only
        // while a task exists and has not finished.
        if (backUpTask?.isDone == false) {
            backupListener?.onBackUpStarted(this)
        }
    }

    /**
     * Gets the data classes that are backed up.
     *
     * @return The data classes that are backed up.
     */
    override fun getItems(): List<DataClass2> {
        return dataClassTransferBackUp
    }

    /**
     * Updates the counts and states of the call log and messages data classes, then notifies the observers.
     */
    fun updateDataClasses() {
        val dataClassTransferBackUp = this@MessagesService.dataClassTransferBackUp
        for (item in dataClassTransferBackUp) {
            // Uses the same selection rule as start; PENDING items receive a fresh count, and
            // UNKNOWN items get transferredBytes set to their own id when the type is supported,
            // or -1 when it is not.
            if ((item.transferredBytes and 1L) > 0 && 1L == item.dataClassId) {
                if (item.status == "PENDING") {
                    val count = messageManager.getVersionFor(MessageType.CALL)
                    item.let { it.failureCount = count }
                } else if (item.status == "UNKNOWN") {
                    val existCall = messageManager.supportsType(MessageType.CALL)
                    item.let { it.transferredBytes = if (existCall) 1L else -1L }
                }
            } else if ((item.transferredBytes and 8L) > 0 && 8L == item.dataClassId) {
                if (item.status == "PENDING") {
                    // The count is the sum of the manager's per-type values, with RCS added only
                    // when RCS messages are enabled.
                    var count = messageManager.getVersionFor(MessageType.SMS) + messageManager.getVersionFor(MessageType.MMS)
                    if (rcsFeatureVerifier.isRcsMessagesEnabled()) {
                        count += messageManager.getVersionFor(MessageType.RCS)
                    }
                    item.let { it.failureCount = count }
                } else if (item.status == "UNKNOWN") {
                    var exist = messageManager.supportsType(MessageType.SMS) || messageManager.supportsType(MessageType.MMS)
                    // RCS support is checked only when neither SMS nor MMS is supported and both
                    // RCS flags are true, because of the short-circuit tests.
                    if (!exist && rcsFeatureVerifier.isRcsMessagesEnabled() && rcsFeatureVerifier.isRcsFeatureEnabled()) {
                        exist = messageManager.supportsType(MessageType.RCS)
                    }
                    item.let { it.transferredBytes = if (exist) 8L else -1L }
                }
            }
        }
        // Observers are notified only after all items have been updated.
        notifyDataClassObservers()
    }

    /**
     * Cancels the running restore task and notifies the restore observers.
     */
    fun cancelScan() {
        if (scanTask != null) {
            // Restore observers get the failure before the task is interrupted; scanTask is
            // cleared even when it was already null.
            mmRestoreObserverStore.onRestoreFailed(this, 511)
            scanTask!!.cancel(true)
        }
        scanTask = null
    }

    /**
     * Stops the messages scan operation.
     */
    fun stopScan() {
        // The reset runs on another coroutine, and the observers are notified there once it is
        // done.
        GlobalScope.launch(coroutineContextProvider.defaultDispatcher) {
            // The reset runs on GlobalScope, not on scope, so cancelling scanJob below does not
            // stop it; the lock is held on the same list that getItems returns.
            synchronized(getItems()) {
                for (item in getItems()) {
                    item.failureCount = INITIAL_VALUE
                    item.elapsedTime = INITIAL_VALUE.toLong()
                }
            }
            notifyDataClassObservers()
        }
        // The stats coroutine is cancelled only when the restore data class's totalSize is 1;
        // otherwise scanJob keeps running and remains set.
        if (dataClassTransferRestore.totalSize == 1L) {
            log.info("MessagesService", "scanner manager cancel")
            scanJob?.cancel()
            scanJob = null
        }
    }

    /**
     * Updates all messages counters and provides a usage statics result payload.
     * @param completion Completion to call when operation is completed, success or fail.
     */
    fun updateStats(completion: (response: UsageStatistics?, error: Throwable?) -> Unit) {
        var messagesStats: UsageStatistics? = UsageStatistics()
        var error: Throwable? = null
        // The async blocks are awaited one after another, so counts, range statistics and the
        // oldest-message search run in sequence on the scope's dispatcher, and the completion is
        // called from that coroutine.
        scanJob = scope.launch {
            // A failed fetch sets lastException; its zeroed CountSummary is then dropped so the
            // else branch reports lastException.
            val messageCounts: CountSummary? = async {
                lastException = null
                fetchMessageCounts().takeIf { lastException == null }
            }.await()
            if (messageCounts != null) {
                log.info("MessagesService", "Results Scan Calls/Messages: %d calls, %d sms, %d mms", messageCounts.call, messageCounts.sms, messageCounts.mms)
                val list: ArrayList<UsageCount> = ArrayList()
                var usage: UsageCount = UsageCount()
                usage.count = messageCounts.call.toLong()
                list.add(usage)
                // Each of calls, SMS, MMS and RCS gets a list holding one UsageCount with its
                // counter.
                messagesStats?.setCallsList(list)
                val smsList: ArrayList<UsageCount> = ArrayList()
                usage = UsageCount()
                usage.count = messageCounts.sms.toLong()
                smsList.add(usage)
                messagesStats?.setSmsList(smsList)
                val mmsList: ArrayList<UsageCount> = ArrayList()
                usage = UsageCount()
                usage.count = messageCounts.mms.toLong()
                mmsList.add(usage)
                messagesStats?.setMmsList(mmsList)
                if (this@MessagesService.rcsFeatureVerifier.isRcsMessagesEnabled()) {
                    log.info("MessagesService", "message rcs counts details: %d", messageCounts.rcs)
                    val rcsList: ArrayList<UsageCount> = ArrayList()
                    usage = UsageCount()
                    usage.count = messageCounts.rcs.toLong()
                    rcsList.add(usage)
                    messagesStats?.setRcsList(rcsList)
                }
            } else {
                error = this@MessagesService.lastException
            }

            if (mmConfigurable.isSupported("restoreTimeRange")) {
                // This replaces messagesStats with a new object, so from here on the completion
                // receives the range statistics object instead of the one filled above.
                messagesStats = async { fetchMessagesStats() }.await()
            }


            // Without restoreNoMMCounters support, or when not logged in, the completion receives
            // the data collected so far and the oldest-message search is skipped.
            if (!mmConfigurable.isSupported("restoreNoMMCounters")) {
                // complete, no need to search for the oldest message.
                completion(messagesStats, error)
                return@launch
            }

            if (!mmConfigurable.isLoggedIn()) {
                completion(messagesStats, error)
                return@launch
            }

            val oldestMessage = async { searchOldestMessage() }.await()

            oldestMessage?.let {
                // Incoming messages, matched without regard to case, use their received time; all
                // others use their sent time.
                val since = if (oldestMessage.direction.equals(MessageDirection.IN.toString(), true)) {
                    oldestMessage.received
                } else {
                    oldestMessage.sent
                }
                messagesStats?.date = since
            } ?: kotlin.run {
                // When no message is found, error is overwritten with lastMessageException, which
                // replaces any count error set earlier and may be null.
                error = this@MessagesService.lastMessageException
            }
            completion(messagesStats, error)
        }
    }
}
