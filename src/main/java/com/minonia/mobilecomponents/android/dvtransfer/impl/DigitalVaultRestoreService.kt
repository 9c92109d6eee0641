/*
 * Queues restore downloads. Folder item sources are registered first; startRestore then copies
 * each source's items, drops any that a filter rejects and puts the rest on the download queue
 * under one batch id. The status object is marked IN_PROGRESS and observers are notified on a
 * background coroutine, while queuing runs on the caller's thread. itemQuery, downloadCallback,
 * allowResume and verifyDownloads are read as each task is queued, so they must be set before
 * startRestore. Status and control calls forward to the download queue obtained from the provider.
 */
package com.minonia.mobilecomponents.android.dvtransfer.impl

import com.bridato.syncdrive.android.model.actions.DownloadFileAction
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemRestore
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener
import com.minonia.mobilecomponents.android.common.restore.RestoreListener
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.AbstractDownloadCallback
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTRestoreObserverStore
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DigitalVaultRestoreService(
    private val downloadQueueProvider: Provider<DownloadQueue>,
    private val coroutineContextProvider: DispatcherProvider,
    private val dvtRestoreObserverStore: DVTRestoreObserverStore,
    private val log: Logger2,
    private val dvtConfigurable: DvtTransferSettings,
    private val folderItemTransferObserverStore: FolderItemTransferObserverStore,
) : FolderItemRestore {

    /**
     * Stays at the sentinel until the first item passes the filters, then holds the queue's next
     * batch id; later startRestore calls reuse it, so all their tasks share one batch.
     */
    var restoreId: Long = RESTORE_ID_NOT_INITIALISED

    private val restoreStatus = DataClass2(116L, 1L)

    /**
     * The download queue manages the restore/downloads.
     */
    private val downloadQueue: DownloadQueue
        get() = downloadQueueProvider.get()

    /**
     * Created on first use, so the dispatcher provider is only consulted once startRestore runs.
     */
    private val coroutineScope by lazy { CoroutineScope(coroutineContextProvider.defaultDispatcher) }
    var allowResume = false
    private var downloadCallback: AbstractDownloadCallback<Path>? = null
    var itemQuery: ItemQueryDto? = null
    private val folderItemSources = ArrayList<FolderItemList>()
    private val validators = ArrayList<FolderItemFilter>()

    override fun startRestore() {
        log.b("com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultRestoreService", "start restore, request folder item source for list of folder items")
        // Launched and not awaited, so the status change and onRestoreStarted may run before,
        // during or after the items below are queued.
        coroutineScope.launch {
            getRestoreStatus().status = "IN_PROGRESS"
            dvtRestoreObserverStore.onRestoreStarted(this@DigitalVaultRestoreService)
        }

        val iterator = folderItemSources.iterator()
        while (iterator.hasNext()) {
            val folderItemSource = iterator.next()
            // Snapshot the items of this source before queuing them
            val folderItemList = ArrayList<FolderItem>()
            for (i in 0 until folderItemSource.count) {
                folderItemList.add(folderItemSource.getItem(i))
            }
            for (folderItem in folderItemList) {
                var shouldTransfer = true
                // Every filter must accept the item; the first rejection skips it, and with no
                // filters every item is queued.
                for (validator in validators) {
                    if (!validator.shouldTransfer(folderItem)) {
                        shouldTransfer = false
                        break
                    }
                }
                if (shouldTransfer) {
                    if (restoreId == RESTORE_ID_NOT_INITIALISED) {
                        restoreId = downloadQueue.nextBatchId()
                    }

                    // itemQuery must be set by now or the !! throws NullPointerException;
                    // downloadCallback may still be null if setDownloadCallback was not called.
                    val task = DownloadQueue.QueuedTask(restoreId, itemQuery!!, downloadCallback, folderItem)
                    task.setDuplicate(verifyDownloads)
                    downloadQueue.putDownloadTaskInQueue(
                        task,
                        allowResume
                    )
                }
            }
            // Removing the source after its items are queued means a later startRestore only
            // processes sources added since.
            iterator.remove()
        }
    }

    /**
     * Returns the same object as getRestoreStatus, so the IN_PROGRESS update is visible through
     * both.
     */
    override fun getItem() = restoreStatus

    override fun addListener(restoreListener: RestoreListener) {
        dvtRestoreObserverStore.addObserver(restoreListener)
    }

    fun addFolderItemSource(folderItemSource: FolderItemList) {
        folderItemSources.add(folderItemSource)
    }

    /**
     * Cancels the queued download for [path].
     */
    fun setDownloadPath(path: String) {
        downloadQueue.cancelTask(path)
    }

    fun getRestoreStatus(): DataClass2 {
        return restoreStatus
    }

    fun getActiveDownloadCount(): Int {
        return downloadQueue.getPendingCount()
    }

    fun isTransferPaused(): Boolean {
        return downloadQueue.isActive()
    }

    override fun cancel() {
        downloadQueue.cancelAll()
    }

    fun registerTransferObservable(folderItemTransferObservable: FolderItemTransferListener) {
        folderItemTransferObserverStore.addObserver(folderItemTransferObservable)
    }

    fun setDownloadCallback(downloadCallback: AbstractDownloadCallback<Path>) {
        this.downloadCallback = downloadCallback
    }

    fun setTransferListener(dvtTransferDataItem: DownloadFileAction?) {
        downloadQueue.downloadFileAction = dvtTransferDataItem
    }

    fun isRestoreActive(): Boolean {
        return downloadQueue.isOnlyPending()
    }

    companion object {
        private const val RESTORE_ID_NOT_INITIALISED = -1L
    }

    /**
     * Read when each task is queued, so changing it affects only tasks queued afterwards.
     */
    var verifyDownloads = false
}
