/*
 * Handles upload lifecycle callbacks for folder items. On start, an item in state 1 is set pending
 * and one per-type sync counter is bumped. Progress is stored on the item as an int. On failure,
 * the item is marked failed and saved when it has a checksum. On completion, a ThumbnailEntry is
 * built for the media type and sent to the thumbnail cache as a SAVE request, then metadata from
 * an attached FileNode is copied onto the item.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload

import android.text.TextUtils
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager.ThumbnailEntry
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager.MediaType
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest
import com.minonia.mockable.android.text.TextWrapper

open class UploadTransferListener(
    private val localFileDao: ThumbnailRepository,
    private val thumbnailCacheManager: ThumbnailCacheManager,
    private val textUtils: TextWrapper,
    private val log: Logger2,
    private val syncState: SyncState,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2
): FolderItemTransferListener {

    /**
     * This class never reads the query; getLocalFileDao in a subclass may, so it must be set
     * before callbacks arrive.
     */
    lateinit var itemRepositoryQuery: ItemRepositoryQuery

    override fun onItemCompleted(folderItem: FolderItem) {
        log.debug(TAG, "Transfer completed for folder item %s", folderItem.name)
        // This local variable shadows the field, so the overridable hook decides which repository
        // the cache requests below receive.
        var localFileDao = getLocalFileDao()
        // The FileNode comes from the attribute named "fileNode". A missing attribute, or a value
        // of another type, gives null, and that skips the metadata copy further down.
        val fileNode = folderItem.attributes.firstOrNull {
            "fileNode" == it.name
        }?.value as? FileNode
        val itemInfo: ThumbnailEntry?
        if (folderItem is PictureDescriptionItem) {
            // Pictures key their ThumbnailEntry on idPathFile and add a trailing 0; the other media
            // types use localFilePath for both paths.
            itemInfo = if (folderItem.idPathFile != null) {
                ThumbnailEntry(
                    MediaType.PICTURE, folderItem.itemUid,
                    folderItem.idPathFile, folderItem.localFilePath, folderItem.size, 0
                )
            } else {
                log.warning(TAG, "idPathFile is null")
                null
            }
        } else if (folderItem is MovieDescriptionItem) {
            // Movies, songs and documents need a non-null localFilePath; without one they get no
            // entry and only a warning.
            itemInfo = if (folderItem.localFilePath != null) {
                ThumbnailEntry(
                    MediaType.VIDEO, folderItem.itemUid,
                    folderItem.localFilePath, folderItem.localFilePath, folderItem.size
                )
            } else {
                log.warning(TAG, "localFilePath is null")
                null
            }
        } else if (folderItem is SongDescriptionItem) {
            itemInfo = if (folderItem.localFilePath != null) {
                ThumbnailEntry(
                    MediaType.SONG, folderItem.itemUid,
                    folderItem.localFilePath, folderItem.localFilePath, folderItem.size
                )
            } else {
                log.warning(TAG, "localFilePath is null")
                null
            }
        } else if (folderItem is DocumentDescriptionItem) {
            itemInfo = if (folderItem.localFilePath != null) {
                ThumbnailEntry(
                    MediaType.DOC, folderItem.itemUid,
                    folderItem.localFilePath, folderItem.localFilePath, folderItem.size
                )
            } else {
                log.warning(TAG, "localFilePath is null")
                null
            }
        } else {
            // Items that are not one of the four description types produce no cache request, but
            // may still take the metadata step if they are a DescriptionItem.
            log.warning(TAG, "not supported folderItem: %s", folderItem)
            itemInfo = null
        }
        itemInfo?.let {
            // An entry whose path is null is dropped here and sends nothing to the cache.
            it.path?.let { filePath ->
                if (TextUtils.isEmpty(it.name)) {
                    // An empty name falls back to the item checksum. If that is empty too, neither
                    // request below is submitted.
                    it.name = folderItem.checksum
                }
                val isItemIdEmty = TextUtils.isEmpty(it.name)
                val mediaType = it.mediaType
                // The two guards exclude each other, so each entry sends at most one request:
                // IMAGE for pictures, or a mapped type otherwise.
                if (!isItemIdEmty && MediaType.PICTURE == mediaType) {
                    log.debug(TAG, "handleImageIndex, to index images, itemUid: %s", it.name)
                    thumbnailCacheManager.submit(
                        ValueLoadRequest(
                            it.name,
                            ValueLoadRequest.ValueType.IMAGE,
                            ValueLoadRequest.ValueRequestMode.SAVE,
                            it.thumbnailPath,
                            it.timestamp,
                            null,
                            localFileDao
                        )
                    )
                }
                log.debug(TAG, "handleLocalIndexCache, itemUid: %s", it.name)
                if (!isItemIdEmty && MediaType.PICTURE != mediaType) {
                    // Given the guard, only VIDEO, SONG and DOC normally reach this mapping; any
                    // other type falls back to IMAGE.
                    val type = when (mediaType) {
                        MediaType.PICTURE -> ValueLoadRequest.ValueType.IMAGE
                        MediaType.VIDEO -> ValueLoadRequest.ValueType.VIDEO
                        MediaType.SONG -> ValueLoadRequest.ValueType.SONG
                        MediaType.DOC -> ValueLoadRequest.ValueType.DOCS
                        else -> ValueLoadRequest.ValueType.IMAGE
                    }
                    thumbnailCacheManager.submit(
                        ValueLoadRequest(
                            it.name,
                            type,
                            ValueLoadRequest.ValueRequestMode.SAVE,
                            it.thumbnailPath,
                            it.timestamp,
                            null,
                            localFileDao
                        )
                    )
                }
            }
        }
        // Metadata is copied only when the item is a DescriptionItem with a FileNode attached, and
        // that item is also marked uploaded.
        if (folderItem is DescriptionItem && fileNode != null) {
            folderItem.fileNode = fileNode
            folderItem.setUploaded()
            // The subtype cast is chosen by the fileType string, not by a type check. Pictures
            // take the content token, dimensions and last-modified date; songs and movies take the
            // duration.
            if ("PICTURE" == folderItem.fileType) {
                with(folderItem as PictureDescriptionItem) {
                    contentToken = fileNode.contentToken
                    resolution = remoteDescriptionFactory.getDimensions(fileNode)
                    creationDate = fileNode.lastModified
                }
            } else if ("SONG" == folderItem.fileType) {
                (folderItem as SongDescriptionItem).lenghtTime = fileNode.duration
            } else if ("MOVIE" == folderItem.fileType) {
                (folderItem as MovieDescriptionItem).duration = fileNode.duration
            }
            // Every item that reaches this block gets the repository name, whatever its type.
            folderItem.repoName = fileNode.repository
        }
    }

    /**
     * The base version returns the repository given to the constructor; subclasses override it to
     * switch repositories.
     */
    protected open fun getLocalFileDao(): ThumbnailRepository = localFileDao

    override fun onItemStarted(folderItem: FolderItem) {
        log.debug(TAG, "Transfer started for folder item %s", folderItem.name)
        // Items in any other state, and items that are not DescriptionItems, are only logged.
        if (folderItem is DescriptionItem && folderItem.dvtFolderItemState == 1) {
            folderItem.setPending()
            val isPicture = "PICTURE" == folderItem.fileType
            if (isPicture) {
                // Each file type bumps a different counter on the shared sync analytics; other
                // types bump none.
                syncState.syncAnalytics.apply {
                    skippedCount += 1
                }
            } else if ("MOVIE" == folderItem.fileType) {
                syncState.syncAnalytics.apply {
                    attemptCount += 1
                }
            } else if ("SONG" == folderItem.fileType) {
                syncState.syncAnalytics.apply {
                    conflictCount += 1
                }
            } else if ("DOCUMENT" == folderItem.fileType) {
                syncState.syncAnalytics.apply {
                    pendingCount += 1
                }
            }
        }
    }

    override fun onItemFailed(folderItem: FolderItem, exception: Exception) {
        log.warning(TAG, "Transfer failed for folder item, name=%s message=%s", folderItem.name, exception.message)
        if (folderItem is DescriptionItem) {
            folderItem.setFailed()
        }
        log.warning(TAG, "Transfer failed for folder item, name=%s message=%s", folderItem.name, exception.message)
        // The item is saved only when it has a checksum, and always to the constructor repository
        // rather than to getLocalFileDao.
        if (folderItem.checksum!=null) {
            localFileDao.addFolderItem(folderItem)
        }
    }

    override fun onItemProgress(
        folderItem: FolderItem,
        transferState: String,
        progress: Float
    ) {
        log.debug(TAG, "progress of transfer of FolderItem, name= ${folderItem.name} transferState= $transferState, progress= $progress")
        // The fraction is cut off, not rounded: 42.9 is stored as 42. Items that are not
        // DescriptionItems are only logged.
        if (folderItem is DescriptionItem) {
            (folderItem as DescriptionItem).progress = progress.toInt()
        }
    }

    companion object {
        private const val TAG = "c"
    }
}
