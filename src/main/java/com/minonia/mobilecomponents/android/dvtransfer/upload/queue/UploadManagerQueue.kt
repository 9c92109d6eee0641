/*
 * Keeps the ordered list of items waiting to upload, with a mutex guarding the suspend calls add,
 * poll, remove and toArray. add filters each incoming item and records it in pendingQueue for
 * duplicate checks. It then updates the counters, the quota tracker and the observers, merges the
 * item with pendingItems and re-sorts the whole list with SuspendedFileComparator. prepare comes
 * first in a run, since it resets state and then loads the suspended entries the comparator ranks
 * by. isFinished reports true once endReached is set and poll has drained pendingItems.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.queue

import androidx.compose.foundation.g
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQuotaTracker
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UploadManagerQueue @AssistedInject constructor(
    private val log: Logger2,
    private val uploadQueueDao: UploadQueueDao,
    private val dvtConfigurable: DvtTransferSettings,
    @Assisted private val spaceUsageManager: UploadQuotaTracker,
    @Assisted private val transferObserverStore: FolderItemTransferObserverStore,
) {

    /**
     * Set by the end item, by markEndReached or by an add while cancelled; isFinished needs it
     * together with an empty pendingItems.
     */
    private var endReached: Boolean = false

    var folderCount = 0
        private set
    var retryCount = 0
        private set

    /**
     * Upload order, head first: poll takes index 0, and add replaces the whole list with a freshly
     * sorted one.
     */
    private var pendingItems: ArrayList<FolderItem> = arrayListOf()
    /**
     * Items seen in this run, used by add to skip duplicates; an entry outlives poll and stays
     * until removeFromProcessing, clear or reset drops it.
     */
    val pendingQueue: ArrayList<FolderItem> = arrayListOf()
    /**
     * Entries loaded by prepare from uploadQueueDao and handed to the comparator on every add.
     */
    private var suspendedFiles = listOf<UploadQueueEntity>()

    private val mutex: Mutex = Mutex()

    val isQueueEmpty: Boolean
        get() = pendingItems.isEmpty()

    val size: Int
        get() = pendingItems.size

    suspend fun add(
        items: List<FolderItem>,
        comparators: List<FolderItemFilter>? = null,
        start: Boolean = false,
        retryFile: Boolean = false,
        isPausedItem: Boolean = false,
    ) {
        mutex.withLock {
            log.d(qTag, "add(${items.size}), start = $start, retryFile = $retryFile, isPausedItem = $isPausedItem, get lock")
            if (!dvtConfigurable.isCancelledByUser) {
                var endItemAlreadyAdded = false
                // Only when more work arrives while items are still queued: a batch without the
                // end item reopens the run, and a batch with it leaves endReached as it was,
                // because that end item is then ignored below.
                if (start && pendingItems.isNotEmpty()) {
                    if (!items.contains(END_ITEM)) {
                        // new items arrived without an end item, so the queue is no longer finished
                        endReached = false
                        log.d(qTag, "add(): reset end item")
                    } else {
                        endItemAlreadyAdded = true
                    }
                }
                val addedItems = arrayListOf<FolderItem>()
                for (item in items) {
                    val identifier = item.identifier
                    val checksum = item.checksum
                    val uri = item.uri
                    val queueSize = pendingItems.size
                    log.d(qTag, "> add($identifier, $checksum, $uri) retryFile=$retryFile, queue size=$queueSize")
                    if (item == END_ITEM) {
                        if (!endItemAlreadyAdded) {
                            log.d(qTag, "add(): End item it is the latest add")
                            endReached = true
                        } else {
                            log.d(qTag, "add(): End item ignored")
                        }
                        continue
                    }
                    // A paused item skips this check so it can re-enter while still listed in
                    // pendingQueue; the contains check further down keeps it from being listed
                    // twice.
                    if (!isPausedItem && pendingQueue.contains(item)) {
                        // log this to catch transfer of same item multiple times !
                        log.w(qTag, "add(): File already in pending queue, won't be added !!!")
                        continue
                    }
                    if (dvtConfigurable.isCancelledByUser && UploadQueue.isBackupItem(item)) {
                        log.w(qTag, "add(): File not added !!!")
                        continue
                    }
                    if (comparators != null && comparators.any { !it.shouldTransfer(item) }) {
                        log.w(qTag, "add(): File not added !!!")
                        continue
                    }
                    if (!pendingQueue.contains(item)) {
                        pendingQueue.add(item)
                    }
                    addedItems.add(item)

                    transferObserverStore.notifyTransferStarted(item)

                    if (UploadQueue.isBackupItem(item)) {
                        folderCount++
                    }
                    // A fresh item raises retryCount and is added to the quota tracker, a retry
                    // that is not paused is taken off the tracker, and a paused retry touches
                    // neither.
                    if (!retryFile) {
                        retryCount++
                        spaceUsageManager.fileAdded(item)
                    } else if (!isPausedItem) {
                        spaceUsageManager.fileRemoved(item)
                    }
                }
                if (addedItems.isEmpty()) {
                    log.d(qTag, "add(), no new item")
                } else {
                    try {
                        // Sort the list so it gets uploaded in following order:
                        // 1. Files
                        // 2. Folders
                        // Within each group, previously suspended items first, then older items
                        addedItems.addAll(pendingItems)
                        // New items sit ahead of the already queued ones, and sortedWith is
                        // stable, so among equal scores the new batch stays in front; for example,
                        // queued X and new Y with the same score give Y, X.
                        val sortedItems = addedItems
                            .toMutableList()
                            .sortedWith(SuspendedFileComparator(suspendedFiles))
                        addedItems.clear()
                        addedItems.addAll(sortedItems)
                        pendingItems = addedItems
                    } catch (e: Throwable) {
                        // If sorting throws, pendingItems is never reassigned and keeps its
                        // earlier contents.
                        log.e(qTag, "add()", e)
                    }
                }
            } else {
                // A cancelled run takes nothing and is marked ended, so isFinished turns true once
                // the queue drains.
                endReached = true
                log.d(qTag, "add(), backup cancelled")
            }
            log.d(qTag, "add(), free lock")
        }
    }

    fun markEndReached() {
        endReached = true
    }

    /**
     * Only backup items are counted, matching the increment in add.
     */
    fun onItemFinished(item: FolderItem) {
        if (UploadQueue.isBackupItem(item)) {
            folderCount--
        }
    }

    suspend fun poll(): FolderItem? {
        try {
            mutex.withLock {
                // Null means the list is empty right now, not that the run is over; isFinished
                // decides that.
                return if (pendingItems.size > 0) {
                    pendingItems.removeAt(0)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            log.e(qTag, "Error in accessing pendingItems list", e)
            return null
        }
    }

    /**
     * reset runs first because it empties suspendedFiles; loading before it would lose the
     * entries.
     */
    fun prepare() {
        reset()
        suspendedFiles = uploadQueueDao.getAll()
        log.d(qTag, "prepare, suspendedFiles = ${suspendedFiles.size}")
    }

    /**
     * Takes the item out of the upload order only; its pendingQueue entry stays until
     * removeFromProcessing.
     */
    suspend fun remove(item: FolderItem): Boolean {
        mutex.withLock {
            return pendingItems.remove(item)
        }
    }

    /**
     * Runs without the mutex and also empties suspendedFiles, so prepare has to reload them
     * afterwards.
     */
    fun reset() {
        log.d(qTag, "reset(true)")
        endReached = false
        suspendedFiles = emptyList()
        folderCount = 0
        retryCount = 0
        pendingItems.clear()
        pendingQueue.clear()
    }

    fun isFinished(): Boolean {
        log.d(qTag, "isFinished(), end = $endReached, is empty = ${pendingItems.isEmpty()}")
        return endReached && pendingItems.isEmpty()
    }

    /** A snapshot of the queued items, in upload order. */
    fun getItems(): List<FolderItem> = pendingItems.toList()

    /**
     * Drops every queued item and its duplicate-check entry; the counters stay, so the total
     * count still covers the items of this run.
     */
    fun clear() {
        log.d(qTag, "clear()")
        pendingItems.clear()
        pendingQueue.clear()
    }

    /** The item is done with (finished, cancelled or paused), so it may be queued again later. */
    fun removeFromProcessing(item: FolderItem) {
        pendingQueue.remove(item)
    }

    suspend fun toArray(): Array<FolderItem> {
        mutex.withLock {
            return pendingItems.toTypedArray()
        }
    }

    class SuspendedFileComparator(
        private val suspendedFiles: List<UploadQueueEntity>,
    ) : Comparator<FolderItem> {
        /**
         * Scores both items and puts the higher score first. Worked case: neither item passes g.N,
         * item1 is smaller and not suspended, and item2 is suspended. That gives p1 = 10 and p2 =
         * 100, so the result is positive and item2 goes first.
         */
        override fun compare(item1: FolderItem, item2: FolderItem): Int {
            var p1 = if (g.N(item1)) 1000 else 0
            var p2 = if (g.N(item2)) 1000 else 0

            val fileName1 = item1.identifier.toString()
            val fileName2 = item2.identifier.toString()
            val suspendedFile1 = SuspendedFileLookup.find(fileName1, suspendedFiles)
            val suspendedFile2 = SuspendedFileLookup.find(fileName2, suspendedFiles)
            // A matching suspended entry also writes its checksum onto the item, so sorting in add
            // carries the stored checksums onto queued items.
            if (suspendedFile1 != null) {
                item1.checksum = suspendedFile1.checksum
                p1 += 100
            }
            if (suspendedFile2 != null) {
                item2.checksum = suspendedFile2.checksum
                p2 += 100
            }
            // Equal sizes add nothing to either side.
            if ((UploadQueue.getItemSize(item1) != UploadQueue.getItemSize(item2))) {
                if (UploadQueue.getItemSize(item1) < UploadQueue.getItemSize(item2)) {
                    p1 += 10
                } else {
                    p2 += 10
                }
            }
            // Descending order of weight: 1000 is outweighed by nothing below it, so g.N items
            // always lead, then suspended items (100), then the smaller item size (10). Example: a
            // suspended g.N item scores 1100 and sorts ahead of a plain g.N item at 1000.
            return p2.compareTo(p1)
        }
    }

    companion object {
        private const val qTag = "b"

        /**
         * One shared marker instance: add matches it by equality and never queues it, and
         * getEndItem hands it to callers to signal the end of input.
         */
        private val END_ITEM = EmptyFolderItem()

        fun getEndItem(): EmptyFolderItem {
            return END_ITEM
        }
    }

    /**
     * Dagger supplies the logger, DAO and settings, while each caller passes its own quota tracker
     * and observer store.
     */
    @AssistedFactory
    interface UploadManagerQueueFactory {
        fun create(
            spaceUsageManager: UploadQuotaTracker,
            transferObserverStore: FolderItemTransferObserverStore,
        ): UploadManagerQueue
    }
}
