/*
 * Keeps a client-sync repository named "local" filled with the device's photos and videos and
 * tells listeners when its contents change. After initLocalRepo registers this object with the
 * scanner, the transfer observer store and the general preferences, the initial sync finishing or
 * a media deletion starts a scan through requestLocalAssets. A successful scan hands its scanner
 * to currentAssetScanner and starts a 4000 ms timer; storeAssets then copies, filters and stores
 * the items and notifies listeners on the main dispatcher. Transfer callbacks record each item's
 * upload status and write a finished item back to the repository. currentAssetScanner and
 * restartTimerJob are guarded by the instance lock, and observers by its own lock.
 */
package com.minonia.android.features.localcontent

import android.content.SharedPreferences
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.PrivateFolderFileFilter
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.localcontent.upload.LocalContentUploadFilter
import com.minonia.android.features.localcontent.upload.UploadStatusStorage
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.assetscanner.manager.AbstractAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener
import com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver
import com.minonia.mobilecomponents.android.clientsync.ClientSyncRepository
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CollectionUtils

/**
 * Acts as scan, media-change, transfer and preference listener at once, and as a CoroutineScope so
 * that a plain launch inside it runs on the default dispatcher.
 */
class LocalContentManager constructor(
    private val log: Logger2,
    private val photoVideoAssetScanner: PhotoVideoAssetScanner,
    private val uploadFolderItemValidating: LocalContentUploadFilter,
    private val uploadStatusStorage: UploadStatusStorage,
    private val contextPool: DispatcherProvider,
    private val featureManagerProvider: Provider<FeatureConfig>,
    localMediaManager: LocalMediaManager,
    private val cloudAppLocalFileDaoWrapper: PrivateFolderFileFilter,
    private val preferenceManager: PreferenceManager,
    syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val folderItemTransferObserverStore: FolderItemTransferObserverStore,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    private val cloudAppApiConfigManager: AppConfig
) : ScanStateListener, MediaTableObserver.MediaChangeListener, FolderItemTransferListener,
    SharedPreferences.OnSharedPreferenceChangeListener, CoroutineScope {

    companion object {
        /**
         * 2000 * 2 = 4000 ms of quiet time after the last scan event before the repository is
         * rewritten.
         */
        private const val STORE_ASSETS_DELAY = 2000L * 2

        @JvmStatic
        fun isLocalItem(descriptionItem: DescriptionItem?): Boolean {
            return descriptionItem?.repoName?.equals(
                "local",
                true
            ) == true
        }
    }

    /**
     * Whether the repository is the device's own ("local", any case); a null name is not local.
     */
    fun isLocalRepo(repoName: String?): Boolean = "local".equals(repoName, true)

    /**
     * Read anew on every launch that passes no context of its own, so such coroutines run on
     * whatever getDefaultDispatcher returns at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = contextPool.getDefaultDispatcher()

    /**
     * The pending delayed store, if any; it is cancelled and replaced only under the instance
     * lock.
     */
    private var restartTimerJob: Job? = null

    /**
     * Created once at construction; every read and write of the local repository in this class
     * goes through this instance.
     */
    private val clientSyncRepository: ClientSyncRepository =
        clientSyncManagerFactory.create().getClientSync("local")

    /**
     * The scanner whose results still have to be stored. Scan callbacks set it, and storeAssets
     * takes it and clears it.
     */
    private var currentAssetScanner: AbstractAssetScanner? = null

    /**
     * Guarded by its own monitor rather than by the instance lock, so listener changes never wait
     * on scan bookkeeping.
     */
    private val observers: MutableList<LocalContentSyncListener> = CollectionUtils.newList()

    /**
     * The load callback runs the store path on success, meaning it sets the scanner and starts the
     * timer. On failure it only logs, so the repository keeps its earlier contents.
     */
    private fun requestLocalAssets() {
        log.debug("LocalContentManager", "requestLocalAssets()")
        launch {
            photoVideoAssetScanner.addLoadCallback { result, asyncResultException: Throwable? ->
                if (result) {
                    setCurrentAssetScanner(photoVideoAssetScanner)
                    restartTimerAndStoreAssets()
                } else {
                    log.error(
                        "LocalContentManager",
                        "Error scanning photos and videos",
                        asyncResultException
                    )
                }
            }
        }
    }

    /**
     * The reported scanner may be null; the timer still restarts, and the later storeAssets then
     * finds nothing and does nothing.
     */
    override fun onScanCompleted(assetScanner: AbstractAssetScanner?) {
        log.debug("LocalContentManager", "scanCompleted")
        synchronized(this) { currentAssetScanner = assetScanner }
        restartTimerAndStoreAssets()
    }

    override fun onItemCompleted(folderItem: FolderItem) {
        log.debug("LocalContentManager", "transferCompleted ${folderItem.uri}")

        log.debugMessage(
            "LocalContentManager",
            "updateFolderItemFromLocalRepository ${folderItem.name}"
        )

        // Writes back just this one item, as a one-element source with a count of 1; the result
        // callback only logs.
        launch(contextPool.defaultDispatcher) {
            val clientSyncFolderItemSource = ClientSyncFolderItemSource()
            val itemList = listOf(folderItem)
            clientSyncFolderItemSource.folderItems = itemList
            clientSyncFolderItemSource.folderItemCount = itemList.size
            clientSyncRepository.replaceFolderItems(clientSyncFolderItemSource) { isSuccess, error: Throwable? ->
                if (isSuccess) {
                    log.debugMessage("LocalContentManager", "Updated folderItem ${folderItem.uri}")
                } else {
                    log.error(
                        "LocalContentManager",
                        "Error updating folderItem ${folderItem.uri}",
                        error
                    )
                }
            }
        }
        // Runs on the calling thread straight after the launch, so the completed status can be
        // saved before the repository update above has finished.
        uploadStatusStorage.saveUploadStatus(folderItem, UploadStatusStorage.UploadStatus.UPLOAD_STATUS_COMPLETED)
    }

    override fun onItemStarted(folderItem: FolderItem) {
        log.debug("LocalContentManager", "transferStarted ${folderItem.uri}")
        // Marks the item in progress as soon as the transfer starts.
        uploadStatusStorage.saveUploadStatus(folderItem, UploadStatusStorage.UploadStatus.UPLOAD_STATUS_IN_PROGRESS)
    }

    override fun onScanFailed(assetScanner: AbstractAssetScanner?) {
        log.debug("LocalContentManager", "scanFailed with error = 705")
    }

    override fun onItemFailed(folderItem: FolderItem, exception: Exception) {
        log.debug("LocalContentManager", "transferFailed ${folderItem.uri}")
        // A failed transfer puts the item back to the pending status instead of storing a distinct
        // failure status.
        uploadStatusStorage.saveUploadStatus(folderItem, UploadStatusStorage.UploadStatus.UPLOAD_STATUS_PENDING)
    }

    /**
     * Progress updates are ignored; only start, completion and failure change the stored status.
     */
    override fun onItemProgress(folderItem: FolderItem, transferState: String, percentage: Float) {
    }

    override fun onItemsScanned(
        assetScanner: AbstractAssetScanner?,
        folderItems: java.util.ArrayList<FolderItem>
    ) {
    }

    override fun onScanStarted(assetScanner: AbstractAssetScanner) {
        log.debug("LocalContentManager", "scanStarted")
    }

    override fun onScanStopped(assetScanner: AbstractAssetScanner) {
        log.debug("LocalContentManager", "scanStopped")
    }

    /**
     * Any deletion, whatever its media type, triggers a full rescan and restore rather than
     * removing single items.
     */
    override fun onMediaDeleted(mediaType: LatestMediaLoader.MediaType) {
        log.debug("LocalContentManager", "onMediaDelete")
        requestLocalAssets()
    }

    /**
     * Insertions are only logged here; they reach the repository only through a later scan.
     */
    override fun onMediaInserted(type: LatestMediaLoader.MediaType?, folderItems: AssetFolderItem?) {
        log.debug("LocalContentManager", "onMediaInsert")
    }

    // Restarting the timer on every call means a burst of scan events results in a single store.
    @Synchronized
    fun restartTimerAndStoreAssets() {
        // Cancelling the previous job makes only the latest timer fire. For example, calls at t=0
        // and t=3000 ms give one store at t=7000 ms; the lock keeps the cancel and the replacement
        // together.
        restartTimerJob?.cancel()
        restartTimerJob = launch {
            log.debugMessage("LocalContentManager", "Waiting for storing assets")

            // delay is the only suspension point, so a cancel stops the job here. Once storeAssets
            // has begun it runs to the end.
            delay(STORE_ASSETS_DELAY)

            storeAssets()
        }
    }

    /**
     * Synchronized so that this write and the read-and-clear in storeAssets see one consistent
     * value.
     */
    @Synchronized
    fun setCurrentAssetScanner(assetScanner: PhotoVideoAssetScanner?) {
        currentAssetScanner = assetScanner
    }

    /**
     * Public as well as timer-driven, so a direct call takes whatever scanner is pending at that
     * moment.
     */
    fun storeAssets() {
        log.debug("LocalContentManager", "Storing assets")
        // Reads the field once into a local, so the null check and the loop both use the same
        // scanner even if a callback reassigns currentAssetScanner. The field is cleared in the
        // same step, so a second storeAssets with no new scan result does nothing, while a
        // scanner set during this store stays for the next one.
        val assetScanner = synchronized(this) {
            currentAssetScanner.also { currentAssetScanner = null }
        }
        if (assetScanner != null) {
            try {
                val assets = ArrayList<FolderItem>()
                log.debugMessage(
                    "LocalContentManager",
                    "Storing assets, scanner found ${assetScanner.count} items"
                )
                // Copies indices 0 until count. A count of 0 gives an empty list, which then
                // replaces the repository contents with nothing.
                for (x in 0 until assetScanner.count) {

                    assets.add(assetScanner.getItem(x))
                }
                // Only the filtered list is stored and counted, so the stored count can be lower
                // than the scanner's count.
                val filteredAssets = cloudAppLocalFileDaoWrapper.cloudAppLocalFileDao
                    .filterItems(assets, null)
                log.debugMessage(
                    "LocalContentManager",
                    "Filtered ${filteredAssets.size} items"
                )
                val clientSyncFolderItemSource = ClientSyncFolderItemSource()
                clientSyncFolderItemSource.folderItems = filteredAssets
                clientSyncFolderItemSource.folderItemCount = filteredAssets.size
                log.debugMessage(
                    "LocalContentManager",
                    "storing ${clientSyncFolderItemSource.getCount()} items"
                )
                // Listeners hear about the change only when the replace reports success; a failure
                // is only logged.
                clientSyncRepository.replaceFolderItems(clientSyncFolderItemSource) { isSuccess, error: Throwable? ->
                    if (isSuccess) {
                        notifyAssetChanges()
                    } else {
                        log.error("LocalContentManager", "Error storing folderItemSource", error)
                    }
                }
            } catch (e: Exception) {
                // This catch only covers exceptions thrown while this method runs; errors that
                // reach the replace callback are handled there.
                log.error("LocalContentManager", "Exception occurred in storing assets ", e)
            }
        }
    }

    fun initLocalRepo() {
        // The feature flag is read again on each call, so calling this again after the flag
        // changes switches between setting up and clearing.
        val isDisplayLocal = featureManagerProvider.get()
            .isFeatureEnabled("displayLocalContents")
        with(clientSyncRepository) {
            if (isDisplayLocal) {

                setFolderItemValidator(uploadFolderItemValidating)

                with(photoVideoAssetScanner) {
                    addObservable(this@LocalContentManager)
                    setLocalContentManager(this@LocalContentManager)
                }

                folderItemTransferObserverStore.addObserver(this@LocalContentManager)

                with(preferenceManager) {
                    generalPreferences.registerOnSharedPreferenceChangeListener(this@LocalContentManager)
                }
                // The repository is created only if missing; a failed create is logged and not
                // retried here.
                if (!doesExist()) {
                    create { isSuccess, error: Throwable? ->
                        if (!isSuccess) {
                            log.error(
                                "LocalContentManager",
                                "Error creating local repository",
                                error
                            )
                        }
                    }
                }
            } else {
                // With the feature off, an empty source replaces the contents, which clears the
                // repository. No listeners are registered, so no scan will refill it.
                replaceFolderItems(ClientSyncFolderItemSource()) { isSuccess, error: Throwable? ->
                    if (isSuccess) {
                        log.debugMessage("LocalContentManager", "Local assets deleted")
                    } else {
                        log.error(
                            "LocalContentManager",
                            "Local assets could not be deleted ",
                            error
                        )
                    }
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        log.debug("LocalContentManager", "onSharedPreferenceChanged $key")
        // Only this key matters, and the null key some clears report never matches it.
        if ("initial_sync_finished" == key) {
            log.debugMessage("LocalContentManager", "Initial sync finished ")
            // The key changing is not enough: the stored value must also be finished, so a reset
            // to unfinished does nothing.
            if (preferenceManager.isInitialSyncFinished()) {
                log.debugMessage("LocalContentManager", "onSyncSucceed")
                with(clientSyncRepository) {
                    if (doesExist()) {
                        requestLocalAssets()
                    } else {
                        // When the repository is missing, loading starts only after create
                        // succeeds, so the assets are never scanned into a repository that does
                        // not exist.
                        create { isSuccess, error: Throwable? ->
                            if (isSuccess) {
                                requestLocalAssets()
                            } else {
                                log.error(
                                    "LocalContentManager",
                                    "Error creating local repository",
                                    error
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Outside the feature combination every item passes. With both flags on, size must be above 0
     * and strictly below uploadMaxFileSizeKb * 1024.
     */
    fun isWithinSizeWarning(folderItem: DescriptionItem): Boolean {
        val featureManager = featureManagerProvider.get()
        val isDisplayLocal = featureManager
            .isFeatureEnabled("displayLocalContents")
        return when {
            isDisplayLocal && featureManager.isFeatureEnabled("localContentSizeWarningUX") -> {
                // With uploadMaxFileSizeKb 1024 the limit is 1048576, so an item of size 1048575
                // passes while 1048576 and 0 fail. The Long multiply avoids Int overflow.
                return folderItem.size > 0L && folderItem.size < cloudAppApiConfigManager.uploadMaxFileSizeKb * 1024L
            }
            else -> true
        }
    }

    fun notifyAssetChanges() {
        log.debugMessage("LocalContentManager", "notifyAssetChanges")
        synchronized(observers) {
            // The list is copied first, so a listener added or removed during the loop does not
            // change who is notified this time.
            val arrayList = ArrayList<LocalContentSyncListener>()
            arrayList.addAll(observers)
            for (callback in arrayList) {
                // Each listener gets its own coroutine on the main dispatcher, and the call runs
                // later, outside the observers lock, always with true and no error.
                launch(contextPool.getMainDispatcher()) {
                    callback.onSyncSucceed(true, null)
                }
            }
        }
    }

    fun addSyncListener(callback: LocalContentSyncListener) {
        synchronized(observers) {
            // A listener already present is not added again, so it is notified once per change.
            if (!observers.contains(callback)) {
                observers.add(callback)
            }
        }
    }

    fun removeSyncListener(callback: LocalContentSyncListener) {
        synchronized(observers) {
            // Removing a listener that was never added does nothing.
            if (observers.contains(callback)) {
                observers.remove(callback)
            }
        }
    }
}
