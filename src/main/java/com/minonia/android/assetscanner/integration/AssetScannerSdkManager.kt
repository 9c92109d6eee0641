package com.minonia.android.assetscanner.integration

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.assetscanner.integration.validator.ExcludePathValidator
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.assetscanner.manager.DocumentAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.manager.MusicAssetScanner
import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class AssetScannerSdkManager(private val logger: Logger,
                             context: Context,
                             private val photoVideoAssetScanner: PhotoVideoAssetScanner,
                             private val documentAssetScanner: DocumentAssetScanner,
                             private val musicAssetScanner: MusicAssetScanner,
                             descriptionItemBuilder: DescriptionItemFactory,
                             storage: StorageManager2,
                             private val assetFolderItemValidator: ExcludePathValidator,
                             private val mediaStoreHelper: MediaFileUtils,
                             private val apiConfigManager: AppConfig,
                             private val assetScannerUtil: MediaQueryHelper,
                             photoVideoObserver: MediaScanObserver,
                             musicAssetObserver: SongScanObserver,
                             private val localMediaManager: LocalMediaManager,
                             private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper) {

    private val forceSync  = AtomicBoolean(false)

    private val localSyncRequested = AtomicBoolean(false)

    private val localChangesFlag = AtomicBoolean(false)

    /** Set to ask a running local media query to stop; callers clear it before a new query. */
    private val cancelFlag = AtomicBoolean(false)

    init {
        // Register observers
        photoVideoAssetScanner.addObservable(photoVideoObserver)
        musicAssetScanner.addObservable(musicAssetObserver)
    }

    /**
     * A null item is ignored. Otherwise the item is always added, whether or not a size was found.
     */
    private fun addItemWithSize(descriptionItemList: ArrayList<DescriptionItem>, item: DescriptionItem?) {
        if (item != null) {
            val size = item.size
            val path = item.localFilePath
            // calculateSize is given the current size and path. Only a positive result replaces
            // contentType.size, and the item is added either way.
            mediaStoreHelper.resolveFileSize(size, path).run {
                if (0L < this) {
                    item.contentType.size = this
                }
            }

            descriptionItemList.add(item)
        }
    }

    /**
     * <p>Builds a descriptionItem from fileItem based on requestDto and adds it to descriptionItemList</p>
     * <p>filterType selects how the size of the item is taken</p>
     */
    private fun addFilteredItem(requestDto: ListQueryDtoImpl, fileItem: FolderItem,
                                descriptionItemList: ArrayList<DescriptionItem>, filterType: Int) {

        val item = assetScannerUtil.createDescriptionItem(requestDto, fileItem)

        // With FILTER_TYPE_ALL the size comes from MediaStoreHelper, seeded with the item's own
        // size and path. The photo and video filters take it from LocalMediaManager instead. A
        // result of zero or less keeps the size already on the item.
        if (filterType == FILTER_TYPE_ALL) {
            addItemWithSize(descriptionItemList, item)
        } else if (item != null) {
            val sizeBytes = localMediaManager.getLocalFileSize(item)
            if (0L < sizeBytes) {
                item.contentType.size = sizeBytes
            }
            descriptionItemList.add(item)
        }
    }

    /**
     * Same as the non-ALL branch of addFilteredItem: a null item is skipped, and a positive size
     * from LocalMediaManager replaces the item's size.
     */
    private fun addMusicItem(descriptionItemList: ArrayList<DescriptionItem>, item: DescriptionItem?) {
        if (item != null) {
            val sizeBytes = localMediaManager.getLocalFileSize(item)
            if (0L < sizeBytes) {
                item.contentType.size = sizeBytes
            }
            descriptionItemList.add(item)
        }
    }

    /**
     * Verifies if document sync is enabled - document sync must be supported, and the forceSync flag, the document sync setting,
     * isFullSyncRequired being false or a local sync request must allow it
     * @return true if document sync enabled
     */
    private fun isDocumentSyncEnabled(): Boolean = apiConfigManager.isDocumentSyncSupported &&
            (forceSync.get()
                    || syncConfigurationPrefHelper.isSettingEnabled("document.sync")
                    || !apiConfigManager.isFullSyncRequired || localSyncRequested.get())

    /**
     * Verifies if music sync is enabled - music sync must be supported, and the forceSync flag, the music sync setting,
     * isFullSyncRequired being false or a local sync request must allow it
     * @return true if music sync is enabled
     */
    private fun isMusicSyncEnabled(): Boolean = apiConfigManager.isMusicSyncSupported &&
            (forceSync.get()
                    || syncConfigurationPrefHelper.isSettingEnabled("music.sync")
                    || !apiConfigManager.isFullSyncRequired || localSyncRequested.get())

    /**
     * Verifies if photo sync is enabled - photo sync must be supported, and the forceSync flag, the photo sync setting,
     * isFullSyncRequired being false or a local sync request must allow it
     * @return true if photos sync is enabled
     */
    private fun isPhotoSyncEnabled(): Boolean = apiConfigManager.isPhotoSyncSupported &&
            (forceSync.get()
                    || syncConfigurationPrefHelper.isSettingEnabled("photos.sync")
                    || !apiConfigManager.isFullSyncRequired || localSyncRequested.get())

    /**
     * Verifies if video sync is enabled - video sync must be supported, and the forceSync flag, the video sync setting,
     * isFullSyncRequired being false or a local sync request must allow it
     * @return true if video is sync enabled
     */
    private fun isVideoSyncEnabled(): Boolean = apiConfigManager.isVideoSyncSupported
            && (forceSync.get()
                    || syncConfigurationPrefHelper.isSettingEnabled("videos.sync")
                    || !apiConfigManager.isFullSyncRequired || localSyncRequested.get())

    /**
     * Returns the live shared flag, not a copy, so a caller can change the behaviour of later
     * scans.
     */
    fun getForceSync(): AtomicBoolean {
        return forceSync
    }

    /** Returns the live shared cancel flag, not a copy. */
    fun getCancelFlag(): AtomicBoolean {
        return cancelFlag
    }

    /**
     * Stores force in the shared forceSync flag and clears localChangesFlag before any scan. Both
     * stay set after this returns, and the per-type getters read them later.
     */
    fun getLocalItems(force: Boolean, requestDto: ListQueryDto): ArrayList<DescriptionItem> {
        // This overwrites any force value left by an earlier call, because the flag is shared
        // across all the getters.
        forceSync.set(force)
        localChangesFlag.set(false)
        val descriptionItemList = ArrayList<DescriptionItem>()
        // One combined scan serves both photos and videos. Inside it, each type is still checked
        // against its own enabled state, so enabling only one type does not add items of the
        // other.
        if (isPhotoSyncEnabled() || isVideoSyncEnabled()) {
            // get only if sync is enabled for this type
            descriptionItemList.addAll(getLocalPhotosAndVideos(requestDto))
        }
        if (isMusicSyncEnabled()) {
            // get only if sync is enabled for this type
            descriptionItemList.addAll(getLocalMusic(requestDto))
        }
        if (isDocumentSyncEnabled()) {
            // get only if sync is enabled for this type
            descriptionItemList.addAll(getLocalDocuments(requestDto))
        }
        return descriptionItemList
    }

    /**
     * Gets local document items allowed by the sync settings.
     */
    fun getLocalDocuments(requestDto: ListQueryDto): ArrayList<DescriptionItem> {
        val descriptionItemList = ArrayList<DescriptionItem>()

        // A fresh query is built so that the caller's requestDto is not changed. Only queryDensity
        // is copied over, and the type is fixed to "DOCUMENT".
        val documentRequestDto = ListQueryDtoImpl()
        documentRequestDto.queryDensity = requestDto.queryDensity
        documentRequestDto.typeOfItem = "DOCUMENT"
        // execute scanner
        documentAssetScanner.addLoadCallback { success, error ->
            if (success) {
                // The count and items are read from the scanner inside the callback, after a
                // successful execute. On failure nothing is added and the error is only logged.
                val count = documentAssetScanner.count
                // fill data
                for (index in 0 until count) {
                    // One failing item is logged and skipped without stopping the loop, so a
                    // partial list can be returned.
                    try {
                        val folderItem = documentAssetScanner.getItem(index)
                        val valid = assetFolderItemValidator.shouldTransfer(folderItem)
                        // Sync settings are read again for each item, so a change to forceSync or
                        // to the preferences during the scan affects the items after it.
                        val useDocument = isDocumentSyncEnabled()
                        if (useDocument) {
                            // Every item overwrites the flag while document sync is on. After the
                            // loop it reflects the last document item scanned.
                            localChangesFlag.set(!valid)
                        }
                        // Only add to list if enabled
                        if (useDocument) {
                            // with forceSync every item is added, otherwise only valid ones
                            if (getForceSync().get() || valid) {
                                val descriptionItem = assetScannerUtil.createDescriptionItem(documentRequestDto, folderItem)
                                addItemWithSize(descriptionItemList, descriptionItem)
                            }
                        }
                    } catch (e: Exception) {
                        logger.e(TAG, "exception in getLocalDocs request", e)
                    }
                }
            } else {
                logger.e(TAG, "error in getLocalDocs request", error)
            }
        }

        return descriptionItemList
    }

    /**
     * Gets local music items allowed by the sync settings.
     */
    fun getLocalMusic(requestDto: ListQueryDto): ArrayList<DescriptionItem> {
        val descriptionItemList = ArrayList<DescriptionItem>()

        // Same pattern as documents: only queryDensity is copied, and the type is fixed to "SONG".
        val musicRequestDto = ListQueryDtoImpl()
        musicRequestDto.queryDensity = requestDto.queryDensity
        musicRequestDto.typeOfItem = "SONG"

        musicAssetScanner.addLoadCallback { success, error ->
            if (success) {
                val count = musicAssetScanner.count
                // fill data
                for (i in 0 until count) {
                    try {
                        val folderItem = musicAssetScanner.getItem(i)
                        val valid = assetFolderItemValidator.shouldTransfer(folderItem)
                        val useMusic = isMusicSyncEnabled()
                        // The block below sets the flag again for every item. For each item it
                        // ends up true only when music sync is on and the item is invalid, and
                        // false otherwise.
                        if (useMusic) {
                            localChangesFlag.set(!valid)
                        }
                        if (useMusic && !valid) {
                            localChangesFlag.set(true)
                        } else {
                            localChangesFlag.set(false)
                        }
                        // Only add to list if can be uploaded
                        if (useMusic) {
                            // with forceSync every item is added, otherwise only valid ones
                            if (getForceSync().get() || valid) {
                                val descriptionItem = assetScannerUtil.createDescriptionItem(musicRequestDto, folderItem)
                                // Music sizes always come from LocalMediaManager. A non-positive
                                // size keeps the existing value.
                                addMusicItem(descriptionItemList, descriptionItem)
                            }
                        }
                    } catch (e: Exception) {
                        logger.e(TAG, "exception in getLocalMusic request", e)
                    }
                }
            } else {
                logger.e(TAG, "error in getLocalMusic request", error)
            }
        }

        return descriptionItemList
    }

    /**
     * Gets local photo items allowed by the sync settings.
     */
    fun getLocalPhotos(requestDto: ListQueryDto): ArrayList<DescriptionItem> {
        val descriptionItemList = ArrayList<DescriptionItem>()
        // The callback appends into this same list instance, which is the one returned.
        photoVideoAssetScanner.addLoadCallback(GetAndFilterPhotoVideoFolderItem(requestDto,
                FILTER_TYPE_PHOTO,
                descriptionItemList))
        return descriptionItemList
    }

    /**
     * Gets local video items allowed by the sync settings.
     */
    fun getLocalVideos(requestDto: ListQueryDto): ArrayList<DescriptionItem> {
        val descriptionItemList = ArrayList<DescriptionItem>()
        photoVideoAssetScanner.addLoadCallback(
                GetAndFilterPhotoVideoFolderItem(
                        requestDto,
                        FILTER_TYPE_VIDEO,
                        descriptionItemList
                )
        )
        return descriptionItemList
    }

    /**
     * Shared scan callback for the photo, video and combined getters. filterType selects which
     * branches run and how each item's size is taken.
     */
    private inner class GetAndFilterPhotoVideoFolderItem(private val requestDto: ListQueryDto,
                                                         private val filterType: Int,
                                                         private val descriptionItemList: ArrayList<DescriptionItem>) : Function2<Boolean, Throwable?, Unit> {

        override fun invoke(success: Boolean, error: Throwable?) {
            if (success) {
                val count = photoVideoAssetScanner.getCount()
                // fill data
                for (i in 0 until count) {
                    try {
                        val folderItem = photoVideoAssetScanner.getItem(i)
                        // A new query object is made per item so that the type set for one item
                        // does not carry over to the next one.
                        val descriptionItemMetaData = ListQueryDtoImpl()
                        descriptionItemMetaData.queryDensity = requestDto.queryDensity
                        if (filterType == FILTER_TYPE_PHOTO || filterType == FILTER_TYPE_ALL) {
                            // Only items whose dataClassType is 32 are treated as photos here and
                            // tagged "PICTURE". Items of any other type skip this branch even when
                            // photo sync is on.
                            val filePhotosMetaData = (folderItem.dataClassType == 32L)
                            val valid = assetFolderItemValidator.shouldTransfer(folderItem)
                            val usePhotos = isPhotoSyncEnabled()
                            // This is for only photos file
                            if (filePhotosMetaData && usePhotos) {
                                // Every photo item that passes these checks overwrites the flag.
                                // After the loop it holds the validity result of the last such
                                // item, not of all of them.
                                localChangesFlag.set(!valid)
                            }
                            // Only add to list if can be uploaded
                            if (filePhotosMetaData && usePhotos) {
                                // with forceSync every item is added, otherwise only valid ones
                                if (getForceSync().get() || valid) {
                                    descriptionItemMetaData.typeOfItem = "PICTURE"
                                    addFilteredItem(descriptionItemMetaData, folderItem, descriptionItemList, filterType)
                                }
                            }
                        }
                        if (filterType == FILTER_TYPE_VIDEO || filterType == FILTER_TYPE_ALL) {
                            // Only items whose dataClassType is 64 are treated as videos here and
                            // tagged "MOVIE". With FILTER_TYPE_ALL an item passes through both
                            // branches, but it can match at most one of the two values.
                            val fileVideoMetaData = (folderItem.dataClassType == 64L)
                            val valid = assetFolderItemValidator.shouldTransfer(folderItem)
                            val useVideos = isVideoSyncEnabled()
                            // This is for only videos file
                            if (fileVideoMetaData && useVideos) {
                                localChangesFlag.set(!valid)
                            }
                            // Only add to list if can be uploaded
                            if (fileVideoMetaData && useVideos) {
                                // with forceSync every item is added, otherwise only valid ones
                                if (getForceSync().get() || valid) {
                                    descriptionItemMetaData.typeOfItem = "MOVIE"
                                    addFilteredItem(descriptionItemMetaData, folderItem, descriptionItemList, filterType)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The same log text is used for every filter type, including the photo and
                        // combined scans.
                        logger.e(TAG, "exception in getLocalVideos request", e)
                    }
                }
            } else {
                logger.e(TAG, "error in getLocalVideos request", error)
            }
        }
    }

    /**
     * Gets local photo and video items allowed by the sync settings.
     */
    fun getLocalPhotosAndVideos(requestDto: ListQueryDto): ArrayList<DescriptionItem> {
        val descriptionItemList = ArrayList<DescriptionItem>()
        photoVideoAssetScanner.addLoadCallback(GetAndFilterPhotoVideoFolderItem(requestDto,
                FILTER_TYPE_ALL,
                descriptionItemList))
        return descriptionItemList
    }

    /**
     * Gets the flag that the scans update from the validation of photo, video, music or document items.
     */
    fun getLocalChangesFlag(): AtomicBoolean{
        return localChangesFlag
    }

    /**
     * Returns the live flag that the is*SyncEnabled checks read. Setting it to true enables every
     * type whose sync is supported.
     */
    fun getLocalSyncRequested(): AtomicBoolean {
        return localSyncRequested
    }

    /**
     * Scans the enabled local items and hands them to onChunk as one last chunk, ready for the
     * upload queue as a backup bundle goes to it unprepared: the file to send and its "idPathFile".
     * With runInline the scan runs on the calling thread, otherwise on a new background thread.
     * When isCancelled answers true once the scan is done, an empty chunk with state None is
     * handed over instead.
     */
    fun scan(runInline: Boolean, isCancelled: () -> Boolean, onChunk: (List<FolderItem>, ScannerState) -> Unit) {
        val task = Runnable {
            cancelFlag.set(false)
            val items: List<FolderItem> = getLocalItems(false, ListQueryDtoImpl()).onEach {
                it.transcodedPath = it.localFilePath
                it.setAttributes(listOf(Attribute().apply { name = "idPathFile"; value = it.idPathFile }))
            }
            if (!isCancelled()) {
                onChunk(items, ScannerState.Last)
            } else {
                onChunk(emptyList(), ScannerState.None)
            }
        }
        if (runInline) {
            task.run()
        } else {
            Thread(task, TAG).start()
        }
    }

    companion object {
        private const val TAG = "AssetScannerSdkManager"

        // Filter types
        private const val FILTER_TYPE_PHOTO = 1

        private const val FILTER_TYPE_VIDEO = 2

        /**
         * With FILTER_TYPE_ALL both the photo and the video branches run for each scanned item.
         */
        private const val FILTER_TYPE_ALL = 3
    }

    /**
     * A scan state listener that the app registers on the asset scanners and removes again.
     */
    interface AssetScannerSdkListener : com.minonia.mobilecomponents.android.assetscanner.observable.ScanStateListener

    /**
     * State a scan result chunk is handed over with: no results, or the last chunk of the scan.
     */
    enum class ScannerState {
        None,
        Last;

        fun isLast(): Boolean = this == Last
    }
}
