/*
 * Tracks pending upload and download work for the message minder by asking a freshly created
 * MessagesService for its data classes and listening for their transfer updates. Each public call
 * gets a new service from the factory and stores it in messagesService, so stopService stops only
 * the most recently created one. The count and pending queries attach one of three
 * TransferListener objects to the matching items, then call updateDataClasses. Each listener
 * writes into uploadCount, downloadCount or hasPendingItems and detaches itself after its first
 * update or error. The query methods return those fields right after updateDataClasses, so a
 * result reflects only the callbacks that have run by then.
 */
package com.minonia.dependencyimpl.messageminder

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.dataclasses.transfer.TransferListener
import com.minonia.mobilecomponents.android.messageminder.MessagesService
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import com.minonia.mobilecomponents.android.messageminder.model.TimeRange
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics

/**
 * This is the interface to the message minder service.
 */
class MessageMinder(
    private val messagesServiceFactory: MessagesService.MessagesServiceFactory,
    private val log: Logger2,
    private val mmConfigurable: MessageMinderApi
) {

    /**
     * Holds the last service created by any public method; while it is null, stopService does
     * nothing.
     */
    private var messagesService: MessagesService? = null

    /**
     * Written by stateListener; hasDownloads and hasUploads reset it to false before each query.
     */
    private var hasPendingItems = false
    /**
     * Never reset between calls, so if no update arrives, the previous count (or INITIAL_COUNT) is
     * returned again.
     */
    private var uploadCount = INITIAL_COUNT
    private var downloadCount = INITIAL_COUNT

    /**
     * Fetch files upload count
     *
     */
    @Throws(MessageException::class)
    fun fetchUploadCount(): Int {

        val messagesService = messagesServiceFactory.create(
            messageCounts = null,
            restoreConfig = null
        )
        this@MessageMinder.messagesService = messagesService

        val items = messagesService.items
        if (items != null) {
            items.forEach {
                // Only items whose dataClassId is 8 are watched here; fetchDownloadCount uses 1
                // instead.
                if ((8L == it.dataClassId)) {
                    it.addObserver(uploadListener)

                    // Mark the data class as pending before the update.
                    it.status = "PENDING"
                    // Writes the same number as the id; stateListener counts a transferredBytes of
                    // 8 or 1 as pending.
                    it.transferredBytes = 8L
                }
            }
            // Reached only when items is non-null; with null items nothing is registered and the
            // stored count is returned.
            messagesService.updateDataClasses()
        }

        return uploadCount
    }

    /**
     * Fetch files download count
     *
     */
    @Throws(MessageException::class)
    fun fetchDownloadCount(): Int {

        val messagesService = messagesServiceFactory.create(
            messageCounts = null,
            restoreConfig = null
        )
        this@MessageMinder.messagesService = messagesService

        val items = messagesService.items
        if (items != null) {
            items.forEach {
                if ((1L == it.dataClassId)) {
                    it.addObserver(downloadListener)

                    // Mark the data class as pending before the update.
                    it.status = "PENDING"
                    it.transferredBytes = 1L
                }
            }
            messagesService.updateDataClasses()
        }

        return downloadCount
    }


    /**
     * Start message minder service.
     *
     */
    fun startService(
        completionBlock: ((UsageStatistics?, Throwable?) -> Unit),
        loggingEnabled: Boolean
    ) {
        val messageService = messagesServiceFactory.create(
            messageCounts = null,
            restoreConfig = null
        )
        // Replaces the stored service so that a later stopService targets this one.
        messagesService = messageService

        // The logging flag is set on mmConfigurable before updateStats starts; completionBlock
        // receives the statistics or the error as the service reports them.
        mmConfigurable.setLoggingEnabled(loggingEnabled)
        messageService.updateStats(completionBlock)
    }

    /**
     * Get if there are any message downloads.
     *
     * @return boolean -  True, if there are any message downloads, otherwise false.
     */
    fun hasDownloads(): Boolean {
        val messagesService = messagesServiceFactory.create(
            messageCounts = null,
            restoreConfig = null
        )
        this@MessageMinder.messagesService = messagesService
        // Reset so that a true from an earlier query cannot leak into this query's result.
        hasPendingItems = false
        val items = messagesService.items
        if (items != null) {
            items.forEach {
                if ((1L == it.dataClassId)) {
                    // Unlike in fetchDownloadCount, the item's status and transferredBytes are
                    // left as they are, so stateListener judges the item's own value.
                    it.addObserver(stateListener)
                }
            }
            messagesService.updateDataClasses()
        }
        return hasPendingItems
    }

    /**
     * Get if there are any message uploads.
     *
     * @return boolean -  True, if there are any message uploads, otherwise false.
     */
    fun hasUploads(): Boolean {
        val messagesService = messagesServiceFactory.create(
            messageCounts = null,
            restoreConfig = null
        )
        this@MessageMinder.messagesService = messagesService
        hasPendingItems = false

        val items = messagesService.items
        if (items != null) {
            items.forEach {
                if ((8L == it.dataClassId)) {
                    it.addObserver(stateListener)
                }
            }
            messagesService.updateDataClasses()
        }
        return hasPendingItems
    }


    /**
     * Stop message minder service.
     *
     */
    fun stopService() {
        messagesService?.stopScan()
    }

    /**
     * Sets hasPendingItems from each updated item: a transferredBytes of 8 or 1 gives true, and
     * any other value, such as 0, gives false. When several items are watched, the last callback
     * wins.
     */
    private val stateListener = object : TransferListener {

        override fun onItemUpdated(item: TimeRange, pendingCount: Int) {

            val transferredBytes = item.transferredBytes
            hasPendingItems = (transferredBytes == java.lang.Long.valueOf(8)) or (transferredBytes == java.lang.Long.valueOf(1))
            log.debug(TAG, "updated with pendingCount and pendingSize")
            // Each registration fires at most once, since the listener removes itself on either
            // update or error.
            item.removeObserver(this)
        }


        override fun onItemError(item: DataClass2, state: String) {

            log.debug(TAG, "updated with state: %s", state)
            item.removeObserver(this)

        }
    }
    private val uploadListener = object : TransferListener {

        override fun onItemUpdated(item: TimeRange, pendingCount: Int) {

            // Takes the service's pendingCount directly; an error leaves uploadCount unchanged.
            uploadCount = pendingCount
            log.debug(TAG, "updated with pendingCount and pendingSize")
            item.removeObserver(this)
        }


        override fun onItemError(item: DataClass2, state: String) {
            log.debug(TAG, "updated with state: %s", state)
            item.removeObserver(this)
        }
    }
    private val downloadListener = object : TransferListener {

        override fun onItemUpdated(item: TimeRange, pendingCount: Int) {

            // Mirrors uploadListener, but for downloadCount.
            downloadCount = pendingCount
            log.debug(TAG, "updated with pendingCount and pendingSize")
            item.removeObserver(this)
        }


        override fun onItemError(item: DataClass2, state: String) {
            log.debug(TAG, "updated with state: %s", state)
            item.removeObserver(this)
        }
    }

    companion object {
        /**
         * Starting value of uploadCount and downloadCount.
         */
        const val INITIAL_COUNT = 0
        private const val TAG = "a"
    }
}
