package com.minonia.mobilecomponents.android.dvtransfer.impl

import android.os.Handler

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue

import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemBackup
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.constants.TransferFeatures
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.features.itemvalidators.SizeLimitItemValidator
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferProgress
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.AbstractUploadCallback
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider
import com.minonia.mockable.android.os.MessageWrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DigitalVaultBackUpService(
    uploadManagerFactory: UploadTaskProvider,
    private val coroutineContextProvider: DispatcherProvider,
    private val dvtBackUpObserverStore: DVTBackUpObserverStore,
    private val dvtConfigurable: DvtTransferSettings,
    private val log: Logger,
    looperUtils: MessageWrapper,
    private val folderItemTransferObserverStore: FolderItemTransferObserverStore,
    private val featureManager: FeatureChecker,
    private val dataClassTransfers: List<@JvmSuppressWildcards DataClass2>
) : FolderItemBackup {

    private var uploadCallback: AbstractUploadCallback<List<FileNode>>? = null
    private var uploadFileAction: UploadFileAction? = null
    private var guiCallback: BackgroundTaskCallback<Boolean>? = null
    private lateinit var itemRepositoryQuery: ItemRepositoryQuery
    private var completionRunnable: Runnable? = null

    private var wifiOnly = false
    private var validateSize = false

    val uploadTaskProvider: UploadTaskProvider = uploadManagerFactory
    /**
     * Resolved on first use, so the provider's uploader is fetched only once for the life of this
     * service.
     */
    private val uploadManager: UploadManager by lazy { uploadTaskProvider.getUploader() }
    private val pendingFolderItems: ArrayList<FolderItemList> = arrayListOf()

    private var sizeValidator: SizeLimitItemValidator? = null
    private val itemFilters: ArrayList<FolderItemFilter> = arrayListOf()
    private val dataClassList = dataClassTransfers
    private val coroutineScope: CoroutineScope by lazy { CoroutineScope(coroutineContextProvider.getDefaultDispatcher()) }

    val dataClasses: List<DataClass2>
        get() = dataClassList

    override fun getItems(): List<DataClass2> = dataClassList

    fun addFolderItemTransferObserver(folderItemTransferObservable: FolderItemTransferListener) {
        folderItemTransferObserverStore.addObserver(folderItemTransferObservable)
    }

    override fun addBackUpObserver(backUpObserving: BackupListener) {
        dvtBackUpObserverStore.register(backUpObserving)
    }

    override fun removeBackUpObserver(backUpObserving: BackupListener) {
        dvtBackUpObserverStore.unregister(backUpObserving)
    }

    override fun notifyBackUp(backupListener: BackupListener?) {
        if (isRunning()) {
            backupListener?.onBackUpStarted(this)
        }
    }

    fun addPendingItem(folderItemList: FolderItemList) {
        synchronized(pendingFolderItems) { pendingFolderItems.add(folderItemList) }
    }

    override  fun start() {

        uploadManager.attachService(this)
        if(!uploadManager.isQueueEmpty) {

            //Check whether the preconditions for backup have failed
            log.d(TAG, "Preconditions not passed and skipped the backup")
           // This path takes only the first pending batch and drops the result, so the batch stays
           // pending and the data class counters still grow.
           synchronized(pendingFolderItems) {
               if(pendingFolderItems.isNotEmpty())
                    takeNextBatch()
           }

        } else {
            uploadManager.finish()
            val queueName = uploadManager::class.java.name
            // The queue is named after the upload manager's runtime class. The same name is used
            // again when the queue is removed in the reset branch.
            uploadManager.scheduleUpload(queueName, wifiOnly, validateSize, itemRepositoryQuery)
            uploadManager.startUploadTask(uploadCallback, uploadFileAction, guiCallback)

            // The value from getBackgroundAsyncUploadMaxFileSize is used as the upload size limit in bytes; zero or a
            // negative value turns the size filter off.
            val maxUploadSize: Long = dvtConfigurable.getBackgroundAsyncUploadMaxFileSize()

            if (maxUploadSize > 0 && validateSize && featureManager.isSupported(TransferFeatures.getAsyncUploadFeature())) {
                sizeValidator?.maxSize = maxUploadSize

                // A validator is created only once; later starts update its limit through the
                // setMaxSize call above. The contains check keeps it from being added twice.
                if (sizeValidator == null) sizeValidator = SizeLimitItemValidator(maxUploadSize)
                if (!itemFilters.contains(sizeValidator!!)) {
                    itemFilters.add(sizeValidator!!)
                }

            } else sizeValidator?.let { itemFilters.remove(it) }

            coroutineScope.launch {
                // The loop runs on the default dispatcher while addPendingItem and
                // clearPendingFolderItems change the same ArrayList from other threads, so each
                // access holds the list's lock.
                var itemsQueued = false
                while (true) {
                    val (willBeUploadItems, nonUploadManualItems, pendingFolderItem) = synchronized(pendingFolderItems) {
                        if (pendingFolderItems.isNotEmpty()) takeNextBatch() else null
                    } ?: break

                    // The queue state is read again for each batch. While it is empty the whole
                    // batch is added, otherwise only items that skip preconditions, and batches
                    // with none of those are dropped.
                    if (uploadManager.isQueueEmpty) {
                        log.d(TAG, "Preconditions passed for backup")
                        internalAdd(willBeUploadItems, true)
                        itemsQueued = true
                    } else if (nonUploadManualItems.size > 0) {
                        log.d(
                            TAG,
                            "Preconditions NOT passed for backup, only manual files are being added to queue"
                        )
                        internalAdd(nonUploadManualItems, true)
                        itemsQueued = true
                    } else log.d(TAG, "Preconditions not passed for backup")
                    // The batch is removed by identity after it is handled; if it were not, the
                    // while loop would take the same first batch forever.
                    synchronized(pendingFolderItems) { pendingFolderItems.remove(pendingFolderItem) }
                }
                
                //Reset the upload queue when there is nothing to back up
                if (!itemsQueued && !isResumableUploadEnabled && uploadManager.isActive) {
                    log.d(TAG, "Nothing to backup, stopping service")
                    uploadManager.reset()
                    uploadManager.stopWrapperService(uploadManager::class.java.name)
                }
            }
        }
    }

    /**
     * Stores settings for later start calls. The handler argument is not kept.
     */
    fun configure(
        wifiOnly: Boolean,
        validateSize: Boolean,
        itemRepositoryQuery: ItemRepositoryQuery,
        uploadCallback: AbstractUploadCallback<List<FileNode>>,
        uploadFileAction: UploadFileAction?,
        guiCallback: BackgroundTaskCallback<Boolean>,
        completionRunnable: Runnable?,
        handler: Handler
    ) {
        this.itemRepositoryQuery = itemRepositoryQuery

        this.wifiOnly = wifiOnly
        this.validateSize = validateSize
        this.uploadCallback = uploadCallback
        this.uploadFileAction = uploadFileAction
        this.guiCallback = guiCallback
        this.completionRunnable = completionRunnable
    }

    /**
     * Reads the first pending list without removing it, so the caller must remove the returned
     * list itself. Throws NoSuchElementException when nothing is pending.
     */
    fun takeNextBatch(): Triple<List<FolderItem>, List<FolderItem>, FolderItemList> {

        val pendingFolderItem = pendingFolderItems.first()
        val willBeUploadItems = ArrayList<FolderItem>()
        val nonUploadManualItems: ArrayList<FolderItem> = arrayListOf()

        // Every item of the batch goes into the first list; an item whose
        // "ignore_preconditions_for_upload" attribute is true also goes into the second, so it
        // appears in both.
        for (index in 0 until pendingFolderItem.count) {
            val item = pendingFolderItem.getItem(index)

            // The attribute counts only when its value is a Boolean true; a missing attribute, a
            // non-Boolean value or false leaves the item out of the manual list.
            val isPreConditionSkipped =
                item.transientAttributes.firstOrNull { it.name == "ignore_preconditions_for_upload" }?.value as? Boolean

            if(isPreConditionSkipped == true)
                nonUploadManualItems.add(item)

            willBeUploadItems.add(item)

            var dataClassFound: DataClass2? = null
            val itemDataClassType = item.dataClassType

            for (dataClassInfo in dataClassTransfers) {
                if (itemDataClassType == dataClassInfo.dataClassId) {
                    dataClassFound = dataClassInfo
                    break
                }
            }
            // Only the first data class whose id matches the item's type is updated. For two
            // matching items of 100 and 250 bytes, failureCount rises by 2 and elapsedTime by 350.
            if (dataClassFound != null) {
                dataClassFound.failureCount += 1
                dataClassFound.elapsedTime += item.size
            }

        }
        return Triple(willBeUploadItems, nonUploadManualItems, pendingFolderItem)
    }

    private suspend fun internalAdd(willBeUploadItems: List<FolderItem>, start: Boolean) {
        log.d(
            TAG, "> internalAdd() %d item[s], start = $start",
            willBeUploadItems.size
        )
        // With resumable upload on, filtering and starting are left to processItems and the sort
        // below is skipped.
        if (isResumableUploadEnabled) {
            uploadManager.processItems(willBeUploadItems, itemFilters, start)
        } else {
            log.d(TAG, "> add() addToUploadQueue %d item[s]", willBeUploadItems.size)

            // Items are sorted in ascending order of the item size before they are queued, and
            // the sort keeps the input order for equal keys.
            val sortedItems = willBeUploadItems.sortedWith { p0, p1 ->
                val l0 = UploadQueue.getItemSize(p0)
                val l1 = UploadQueue.getItemSize(p1)
                when {
                    l0 < l1 -> -1
                    l0 == l1 -> 0
                    else -> 1
                }
            }
            // An item is queued only when every filter accepts it; the first filter that rejects
            // it skips the item and checks no more filters.
            launch@ for (item in sortedItems) {
                for (itemFilter in itemFilters) {
                    if (!itemFilter.shouldTransfer(item)) {
                        val identifier = item.identifier
                        val size = item.size
                        log.d(
                            TAG,
                            "add(), folderItem invalid ($identifier, $size)"
                        )
                        continue@launch
                    }
                }
                uploadManager.onItemAdded(item)
            }
            log.d(TAG, "< add() addToUploadQueue")
        }
        log.d(TAG, "< internalAdd()")
    }

    val isResumableUploadEnabled: Boolean
        get() = featureManager.isSupported(TransferFeatures.getResumableUploadFeature())

    fun isNetworkAvailable(): Boolean = uploadManager.isNetworkAvailable

    fun canUpload(): Boolean = uploadManager.isQueueEmpty

    fun isBatteryLow(): Boolean = uploadManager.isBatteryLow

    fun shouldRetry(): Boolean = uploadManager.shouldRetry()

    fun onExternalStorageChange(isRemoved: Boolean) = uploadManager.onExternalStorageChange(isRemoved)

    fun hasError(status: Int) = uploadManager.hasError(status)

    fun resume(delay: Int) = uploadManager.resume3(delay)

    fun isRunning(): Boolean = uploadManager.isActive

    /** Unpausing clears every pause reason of the upload manager, as its onResume does. */
    fun setBackUpPaused(paused: Boolean) {
        if (!paused) {
            pauseReason = 0
            uploadManager.onResume()
        }
    }

    fun setAllowedNetwork(network: String?) = uploadManager.setAllowedNetwork(network)

    fun setBackground(background: Boolean) = uploadManager.setBackground(background)

    fun setWifiOnly(wifiOnly: Boolean) = uploadManager.setWifiOnly(wifiOnly)

    fun add(folderItems: List<FolderItem>) {
        log.d(
            TAG, "> add() %d item[s]",
            folderItems.size
        )
        // Items go through the same filters, but start is false here, unlike the batches drained
        // in start.
        coroutineScope.launch {
            internalAdd(folderItems, false)
            log.d(TAG, "< add()")
        }
    }

    override fun cancel() {
        // The release is launched without waiting, so pending batches are cleared at once, before
        // the manager may have been released.
        coroutineScope.launch { uploadManager.release() }
        clearPendingFolderItems()
    }

    /**
     * Runs the completion action handed to configure; called once the whole backup has completed.
     */
    fun finishBackUp() {
        completionRunnable?.run()
    }

    /** Every item of the backup was uploaded. */
    fun hasCompletedBackUp(): Boolean = successCount > 0 && successCount >= totalCount

    fun clearPendingFolderItems()  {
        synchronized(pendingFolderItems) { pendingFolderItems.clear() }
    }

    val pendingItems: List<FolderItem>
        get() = uploadManager.pendingItems

    val progress: Int
        get() = uploadManager.progress

    val failedCount: Int
        get() = uploadManager.failedCount

    val transferProgress: TransferProgress
        get() = uploadManager.taskState

    val sentCount: Int
        get() = uploadManager.sentCount

    val pendingItemCount: Long
        get() = uploadManager.pendingItemCount.toLong()

    val successCount: Int
        get() = uploadManager.successCount

    val totalBytes: Long
        get() =  uploadManager.totalBytes

    val transferredBytes: Long
        get() = uploadManager.uploadedBytes

    val totalCount: Int
        get() = uploadManager.totalCount

    /**
     * Uploads may use the mobile network; also set for every visible (non-silent) upload, whose
     * progress is shown in the foreground.
     */
    var isMobileUploadAllowed: Boolean = false

    /** A media scan was running when the upload was requested. */
    var scanBusy: Boolean = false

    /** Why the upload is paused, as bit flags (8: waiting for the duplicate prompt); 0 when not paused. */
    var pauseReason: Int = 0

    /** Set when the backup was cancelled because its storage went away; cleared when a new upload is prepared. */
    var cancelled: Boolean = false

    /** The items of the upload handed over last by setFolderItemList. */
    private var backUpItemList: FolderItemList? = null

    fun isUploading(): Boolean = uploadManager.isUploading

    val uploadedCount: Int
        get() = uploadManager.uploadedCount

    /** Items still waiting in the upload queue. */
    val queuedItemCount: Int
        get() = uploadManager.queueSize

    val pendingCount: Int
        get() = pendingItems.size

    /** The upload holds a single file. */
    fun isSingleUpload(): Boolean = totalCount == 1

    /** At least one item of the backup was uploaded. */
    fun hasUploadedMedia(): Boolean = successCount > 0

    /** Keeps the upload's items and queues them for the next start. */
    fun setFolderItemList(folderItemList: FolderItemList) {
        backUpItemList = folderItemList
        addPendingItem(folderItemList)
    }

    /** The items of the last upload handed over; empty when there was none. */
    fun getBackUpItems(): List<FolderItem> {
        val list = backUpItemList ?: return emptyList()
        return (0 until list.count).map { list.getItem(it) }
    }

    /** Configures the upload with the same arguments as configure, then starts it. */
    fun startUpload(
        wifiOnly: Boolean,
        validateSize: Boolean,
        itemRepositoryQuery: ItemRepositoryQuery,
        uploadCallback: AbstractUploadCallback<List<FileNode>>,
        uploadFileAction: UploadFileAction?,
        guiCallback: BackgroundTaskCallback<Boolean>,
        completionRunnable: Runnable?,
        handler: Handler
    ) {
        configure(wifiOnly, validateSize, itemRepositoryQuery, uploadCallback, uploadFileAction, guiCallback, completionRunnable, handler)
        start()
    }

    /** Cancels the backup; cancelled tells whether it stops because its storage went away. */
    fun cancelBackUp(cancelled: Boolean) {
        this.cancelled = cancelled
        cancel()
    }

    companion object {
        private const val TAG = "DigitalVaultBackUpService"
    }
}
