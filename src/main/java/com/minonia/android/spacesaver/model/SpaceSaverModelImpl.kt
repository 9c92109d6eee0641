package com.minonia.android.spacesaver.model

import android.net.Uri

import androidx.compose.foundation.g

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.spacesaver.api.SpaceSaverApi
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.net.NetWrapper

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class SpaceSaverModelImpl(clientSyncManagerFactory: ClientSyncManagerFactory, private val photoVideoAssetScanner: PhotoVideoAssetScanner, private val coroutineContextProvider: DispatcherProvider, private val log: Logger2, private val localFileBackupStateProvider: SpaceSaverApi, private val mediaStoreHelper: MediaFileUtils, private val uriUtils: NetWrapper) : SpaceSaverDataSource {

    private val clientSyncManager: ClientSyncManager

    init {
        // The sync manager is built once per instance with the INITIAL sync type and reused for
        // all syncs and queries.
        clientSyncManager = clientSyncManagerFactory.createWithType(RequestSyncType.INITIAL, "")
    }

    /**
     * Starts a client sync and suspends until [SpaceSaverSyncObserver] resumes the continuation.
     * Any failure is logged and rethrown as [SpaceSaverException].
     */
    private suspend fun clientSync() {
        try {
            // The coroutine stays suspended until the observer resumes the continuation;
            // cancelling the caller also cancels this wait.
            suspendCancellableCoroutine<Boolean?> { continuation ->
                clientSyncManager.registerObserver(
                    SpaceSaverSyncObserver(
                        continuation
                    ), false
                )
                clientSyncManager.startSync()
            }
        } catch (exception: Throwable) {
            val msg = "Failed to sync"
            log.error("SpaceSaverModelImpl", msg, exception)
            throw SpaceSaverException(msg, exception)
        }
    }

    /**
     * First checks to see if a backup is already in progress, throwing a
     * SpaceSaverBackUpInProgressException if one is. If not, runs a client sync, gets all the
     * items of the asset scanner and checks if they are deletable; the deletable items are
     * returned in SpaceSaverUriResults. If none of the items scanned are deletable an empty
     * object SpaceSaverUriResults is returned.
     *
     * @throws SpaceSaverBackUpInProgressException | SpaceSaverException
     * @return [SpaceSaverUriResults]
     */
    override suspend fun getSpaceSaverStatus(): SpaceSaverUriResults {
        return withContext(coroutineContextProvider.defaultDispatcher) {
            // A running backup blocks the check before any sync starts, so backup state and sync
            // are not changed at the same time.
            if (localFileBackupStateProvider.isAvailable()) {
                throw SpaceSaverBackUpInProgressException("Backup already in progress. Failed to start new sync")
            }
            // The sync runs first so the server queries in the deletable check see current data.
            clientSync()
            val listOfFolderItems = arrayListOf<FolderItem>()
            // The count is read once; items are fetched by index from 0 up to that count.
            photoVideoAssetScanner.count.also {
                for (count in 0 until it) {
                    val folderItem = photoVideoAssetScanner.getItem(count)
                    if (isFolderItemDeletable(folderItem)) {
                        listOfFolderItems.add(folderItem)
                    } else {
                        log.debug("SpaceSaverModelImpl", "Not a deletable folder item")
                    }
                    // Yielding after each item keeps the scan cancellable and lets other
                    // coroutines on the dispatcher run.
                    yield()
                }
            }
            deleteFolderUriItems(listOfFolderItems)
        }
    }

    /**
     * Deletes the [Uri]s of the given [SpaceSaverUriResults] through the media store helper.
     *
     * If the deletion returns a [PendingIntent], the bytesSaved is set to the total amount of bytes
     * found on [SpaceSaverUriResults] and the intentSender of that [PendingIntent] is attached to
     * the SpaceSaverResults.
     *
     * Otherwise the sizes of the successfully deleted items are summed up and the final object has
     * bytesSaved set to total bytes deleted and an intentSender which is set to NULL.
     *
     * @return [SpaceSaverResults]
     */
    override suspend fun updateSpaceSaverStatus(spaceSaverUriResults: SpaceSaverUriResults): SpaceSaverResults {
        return withContext(coroutineContextProvider.defaultDispatcher) {
            // An empty list returns early with zero bytes and no intent sender, without calling
            // the media store helper.
            if (spaceSaverUriResults.uris.isEmpty()) {
                return@withContext SpaceSaverResults(0L, null)
            }
            val result = mediaStoreHelper.deleteUris(spaceSaverUriResults.uris)
            val deleteAction = result.deleteAction
            // When the platform needs user confirmation, nothing is deleted yet, so the full size
            // collected during the scan is reported and the intent sender is handed back to the
            // caller.
            if (deleteAction != null) {
                return@withContext SpaceSaverResults(spaceSaverUriResults.bytesSaved, deleteAction.intentSender)
            } else {
                // Without either a delete action or per-item results, no deletion can be
                // confirmed, so zero bytes are reported.
                val deleteResults = result.deleteResults ?: return@withContext SpaceSaverResults(0L, null)
                val bytesDeleted = getBytesDeleted(spaceSaverUriResults.folderItems, deleteResults)
                return@withContext SpaceSaverResults(bytesDeleted, null)
            }
        }
    }

    /**
     * Validates if a folder item can be deleted: it needs a uri and a video mimeType, must have been
     * backed up from this client with the same local path and size, must not have been modified
     * since that backup, and the backed up file must still be found on the server by checksum and
     * file name.
     *
     * @return Boolean - based on if the [FolderItem] should be considered for deletion
     */
    private suspend fun isFolderItemDeletable(folderItem: FolderItem): Boolean {
        return withContext(coroutineContextProvider.defaultDispatcher) {
            val uri = folderItem.uri
            if (uri == null) {
                log.debug("SpaceSaverModelImpl", "Folder item missing uri")
                return@withContext false
            }
            val fileType = g.D(folderItem, "mimeType")
            if (fileType == null) {
                log.debug("SpaceSaverModelImpl", "Folder item missing mimeType")
                return@withContext false
            } else if (!fileType.startsWith("video/", true)) {
                log.debug("SpaceSaverModelImpl", "Folder mimeType is not video/*")
                return@withContext false
            }

            // Backups are matched on both the item size and the uri string; an empty result means
            // this client never backed up this file.
            val backedUpFileList = localFileBackupStateProvider.findBackups(folderItem.size, uri.toString())
            val fileNotFromThisClient = backedUpFileList.isEmpty()

            if (fileNotFromThisClient) {
                log.debug("SpaceSaverModelImpl", "File not backed up from this client")
                return@withContext false
            }

            // Each backup record is tried in turn; the first one that is unmodified since backup
            // and still found on the server makes the item deletable, and any other outcome moves
            // on to the next record.
            backedUpFileList.iterator().forEach {
                log.debug("SpaceSaverModelImpl", "File with same local path and size backed up previously from this client")
                folderItem.dateCreated?.let { dateCreated ->

                    val notModifiedSinceBackedUp = (dateCreated.time <= it.timestamp)
                    if (!notModifiedSinceBackedUp) {
                        log.debug("SpaceSaverModelImpl", "File modified since backup")
                        // Skips only this record; the loop goes on with the next backup entry.
                        return@let
                    }
                    log.debug("SpaceSaverModelImpl", "File not modified since backup")

                    // Both the recorded checksum and the file name must match for a server item to
                    // count.
                    val clientSyncAttribute = folderItem.name.let { name ->
                        MediaMatcher().intersect(
                            listOf<MediaMatcher>(
                                //checksum recorded for the backup
                                MediaMatcher(ClientSyncAttribute.CHECKSUM, it.checksum),
                                //file name
                                MediaMatcher(ClientSyncAttribute.NAME, name)
                            )
                        )
                    }

                    // Limit(1, 0) asks for at most one row, since only the existence of a match
                    // matters.
                    val itemExistOnServer = clientSyncManager.getFolderItems(
                        clientSyncAttribute,
                        Limit(1, 0),
                        setOf(64L),
                        emptySet()
                    )

                    val hasExistOnServer = itemExistOnServer.isNotEmpty()

                    if (hasExistOnServer) {
                        log.debug("SpaceSaverModelImpl", "Backed up file still on server")
                        // Returning from withContext here ends the whole check, so the remaining
                        // backup records are not queried.
                        return@withContext true
                    }
                    log.debug("SpaceSaverModelImpl", "Backed up file no longer on server")
                    return@let
                } ?: run {
                    log.debug("SpaceSaverModelImpl", "FolderItem missing dateCreated")
                }
                yield()
            }
            return@withContext false
        }
    }

    /**
     * Iterates through the list of videos sent in and parses the idPathFile attribute of each
     * [FolderItem] into a [Uri] which is added to the list of uris. The size is also calculated
     * during this iteration and returned through the SpaceSaverUriResults object.
     *
     * @return SpaceSaverUriResults - object for cleaner transference of data
     */
    private suspend fun deleteFolderUriItems(listOfVideoItems: List<FolderItem>): SpaceSaverUriResults {
        val uris = arrayListOf<Uri>()
        val itemsWithUris = arrayListOf<FolderItem>()
        var spaceSaverItemSize = 0L
        listOfVideoItems.iterator().forEach { item ->
            val uri = g.D(item, "idPathFile")?.let { uriUtils.parse(it) }

            // Items without a parsable idPathFile are left out of the uris, the byte total and the
            // returned folder item list.
            if (uri == null) {
                log.debug("SpaceSaverModelImpl", "No idPathFile attribute found")
            }

            uri?.let {
                spaceSaverItemSize += item.size
                uris.add(it)
                itemsWithUris.add(item)
            }
            yield()
        }
        // Example: two items of 100 and 250 bytes, both with an idPathFile, give two uris and 350
        // bytes.
        return SpaceSaverUriResults(uris, spaceSaverItemSize, itemsWithUris)
    }

    /**
     * Pairs each delete result with its index. If the .success field is true, the size of the
     * [FolderItem] at that index is added to a counter which is then returned.
     *
     * @param folders
     * @param deleteResults
     * @return Sum of bytes as a Long from all delete results that have .success == true
     */
    private suspend fun getBytesDeleted(folders: List<FolderItem>, deleteResults: List<MediaFileUtils.DeleteResult>): Long {
        var spaceSaverItemSize = 0L
        deleteResults
            .withIndex()
            .forEach { indexResult: IndexedValue<MediaFileUtils.DeleteResult> ->
                if (indexResult.value.success) {
                    // The index of each delete result is used to pick the folder item whose size
                    // is added.
                    spaceSaverItemSize += folders[indexResult.index].size
                }
                yield()
            }
        return spaceSaverItemSize
    }
}
