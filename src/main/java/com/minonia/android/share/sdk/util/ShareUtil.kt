/*
 * Prepares cloud description items for sharing by turning them into ShareableFolderItem records,
 * expanding group items into their member items, finding locally cached copies of files by
 * checksum, and re-encoding HEIC images as JPEG files. Group expansion runs from
 * convertItemsFromGroups into preparePlaylists. That method builds one list query per group and
 * sends it to the playlist worker or the item worker, or reuses a memory's embedded items. The
 * class is its own coroutine scope on the injected default dispatcher, and keeps no mutable state
 * between calls.
 */
package com.minonia.android.share.sdk.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker
import com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker
import com.minonia.android.cloudshare.ShareItemType
import com.minonia.android.cloudshare.model.ShareableFolderItem
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

class ShareUtil(
    private val log: Logger2,
    context: Context,
    private val playlistQueryController: PlaylistQueryWorker,
    private val fileController: ItemDescriptionWorker,
    private val localFileDao: ThumbnailRepository,
    private val descriptionItemUtils: DescriptionItemHelper,
    private val fileProviderHandler: FileUriIntentFactory,
    private val permissionManager: PermissionChecker,
    contextPool: DispatcherProvider
) : CoroutineScope {

    /**
     * The async block in convertItemsFromGroups runs on this dispatcher.
     */
    override val coroutineContext: CoroutineContext = contextPool.defaultDispatcher

    /**
     * Keeps input order and skips folders entirely. Memory items become collection entries keyed
     * by groupUID, and every other item becomes a file or playlist entry carrying its URI, size,
     * MIME type, token and media subtype.
     */
    fun toShareItems(descItems: List<*>): ArrayList<ShareableFolderItem> {
        val shareableItems = ArrayList<ShareableFolderItem>()

        for (element in descItems) {
            // A null element, or one that is not a DescriptionItem, makes this cast throw, so
            // callers must pass DescriptionItem lists only.
            val item = element as DescriptionItem
            // Tested before the folder filter, so a memory yields only a name, the collection type
            // and its groupUID, with no location or size.
            if (item is MemoryDescriptionItem) {
                val album = item.collectionName
                val shareable = ShareableFolderItem(
                    name = album,
                    type = ShareItemType.collection,
                    resourceId = item.groupUID
                )
                shareableItems.add(shareable)
            } else if (item !is FolderDescriptionItem) {
                val uri = descriptionItemUtils.getUri(item)
                val size = item.size
                val contentType = item.mimeType
                // A missing content token is sent as an empty string rather than null.
                val id = item.contentToken ?: ""
                
                // A movie whose title is literally "Unknown Title" is named by its file, so a
                // title of "Unknown Title" with fileName "clip.mp4" shares as "clip.mp4".
                var title = if (item is MovieDescriptionItem && "Unknown Title" == item.title) {
                    (item as MovieDescriptionItem).fileName
                } else {
                    item.title
                }
                
                // This tests the item's own title, not the computed one, so a null or empty title
                // always falls back to collectionName.
                if (TextUtils.isEmpty(item.title)) {
                    title = item.collectionName
                }
                
                // A null collectionName still leaves an empty name rather than null.
                val shareableFileName = title ?: ""
                
                val type = if (item is FolderDescriptionItem) {
                    ShareItemType.folder
                } else if (item is GroupDescriptionItem) {
                    ShareItemType.playlist
                } else {
                    ShareItemType.file
                }
                
                // A group with MUSIC_PLAYLIST type gives type playlist and subType "audio".
                // Documents, other group kinds and unknown classes get a null subtype.
                val shareType = when {
                    item is PictureDescriptionItem -> "image"
                    item is MovieDescriptionItem -> "video"
                    item is SongDescriptionItem -> "audio"
                    item is DocumentDescriptionItem -> null
                    item is GroupDescriptionItem -> {
                        when ((item as GroupDescriptionItem).groupDescriptionItemType) {
                            GroupDescriptionItem.GroupDescriptionItemType.PICTURE_ALBUM -> "image"
                            GroupDescriptionItem.GroupDescriptionItemType.VIDEO_PLAYLIST -> "video"
                            GroupDescriptionItem.GroupDescriptionItemType.MUSIC_PLAYLIST -> "audio"
                            else -> null
                        }
                    }
                    else -> null
                }
                
                val shareable = ShareableFolderItem(
                    location = uri,
                    size = size,
                    mimeType = contentType,
                    contentToken = id,
                    name = shareableFileName,
                    type = type,
                    subType = shareType
                )
                shareableItems.add(shareable)
            }
        }
        return shareableItems
    }

    /**
     * Reads from the content URI through the resolver when the Path has one, otherwise from the
     * file path. It writes a quality-60 JPEG into directory to and returns a Path with the new
     * file's path, provider URI, length and modification time. Any failure returns an empty Path()
     * instead of throwing.
     */
    fun convertHeicToJpeg(path: Path, src: String, rs: ContentResolver?, to: String): Path {
        log.debug("a", "convertHEICtoJPEG() for $path")
        try {
            val imageStream: InputStream? = when {
                // The URI wins over the file path; with a URI but a null resolver the stream is
                // null and only a warning is logged.
                path.uri != null -> rs?.openInputStream(path.uri)
                path.path != null -> FileInputStream(File(path.path))
                else -> null
            }
            
            imageStream?.use {
                // If the data cannot be decoded, the bitmap is null, the compress call throws, and
                // the catch below returns an empty Path.
                val bmp = BitmapFactory.decodeStream(it)
                // replaces the extension of the source name, if any, with .jpeg
                val rename = if (src.indexOf(".") > 0) {
                    // Cuts at the last dot, so "IMG_1.HEIC" gives "IMG_1.jpeg" and "a.b.heic"
                    // gives "a.b.jpeg". A name whose only dot is at index 0, such as ".heic",
                    // gives ".heic.jpeg".
                    src.substring(0, src.lastIndexOf(".")) + ".jpeg"
                } else {
                    "$src.jpeg"
                }
                // An existing file of the same name in the target directory is overwritten.
                val file = File(to, rename)
                FileOutputStream(file).use { os ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 60, os)
                    os.flush()
                }
                val uri = fileProviderHandler.getUriFromFile(file)
                // Returns from the whole function; use closes the input stream first.
                return Path(file.path, uri, file.length(), file.lastModified())
            } ?: run {
                log.warn("a", "convertHEICtoJPEG(), imageStream is empty")
            }
        } catch (e: Exception) {
            log.error("a", "exception in convertHEICtoJPEG", e)
        }
        return Path()
    }

    /**
     * Non-group items keep their order and the expanded group contents are appended after them, so
     * [A, G1, B] becomes [A, B, items of G1]. Groups that expand to nothing simply vanish.
     */
    suspend fun convertItemsFromGroups(list: List<DescriptionItem>): List<DescriptionItem> {
        val nonGroupItems = ArrayList<DescriptionItem>()
        val groupItems = ArrayList<GroupDescriptionItem>()

        for (item in list) {
            if (item is GroupDescriptionItem) {
                groupItems.add(item)
            } else {
                nonGroupItems.add(item)
            }
        }

        if (groupItems.isNotEmpty()) {
            // expands the groups into their items on this scope and adds them to the result
            val deferred = async {
                nonGroupItems.addAll(preparePlaylists(groupItems))
            }
            deferred.await()
        }
        return nonGroupItems
    }

    /**
     * Needs a checksum, and media permission for songs. It maps the item's class to a value-type
     * name and asks the thumbnail repository for the stored path. Every miss returns Path(null).
     */
    fun getLocalFilePath(item: DescriptionItem): Path {
        val checkSum = item.checksum
        checkSum?.let {
            if (item is SongDescriptionItem && !permissionManager.hasMediaPermission()) {
                return Path(null)
            }
            val typeString = when (item) {
                is PictureDescriptionItem -> ValueLoadRequest.ValueType.IMAGE.toString()
                is MovieDescriptionItem -> ValueLoadRequest.ValueType.VIDEO.toString()
                is SongDescriptionItem -> ValueLoadRequest.ValueType.SONG.toString()
                is DocumentDescriptionItem -> ValueLoadRequest.ValueType.DOCS.toString()
                else -> ValueLoadRequest.ValueType.OTHER.toString()
            }
            log.debug("a", "retrieving localFilePath of type : $typeString")
            val path = localFileDao.getThumbnailPath(typeString!!, checkSum, false)
            // A recorded path whose file is no longer on disk is treated as absent.
            return if (path.path != null && File(path.path).exists()) path else Path(null)
        }
        return Path(null)
    }

    fun getFileUri(file: File): Uri? {
        return fileProviderHandler.getUriFromFile(file)
    }

    /**
     * Groups are processed in input order and their results concatenated. A ModelException stops
     * the loop but still returns the items gathered before it.
     */
    fun preparePlaylists(groupDescItems: List<GroupDescriptionItem>): List<DescriptionItem> {
        log.debug("a", "preparePlaylists()")
        val items = ArrayList<DescriptionItem>()
        try {
            for (desc in groupDescItems) {
                // Song groups need the song-group query class, because the cast further down
                // expects SongGroupsQueryDto.
                var query: CloudAppListQueryDto = if (desc is SongGroupsDescriptionItem) {
                    SongGroupsQueryDtoImpl()
                } else {
                    CloudAppListQueryDtoImpl()
                }

                val sort = SortInfoDto().apply {
                    field = "name"
                    sortType = "asc"
                }

                query.sorting = sort
                // Every group query asks from item 1, sorted by name ascending, with the group's
                // UID as collectionName and its collection name as albumName.
                query.startItem = 1
                query.collectionName = desc.groupUID
                query.albumName = desc.collectionName

                when (desc) {
                    is SongGroupsDescriptionItem -> {
                        val sgQuery = query as SongGroupsQueryDto
                        sgQuery.addSongGroupName(desc.collectionName)
                        // A song group keeps its own typeOfItem when set, defaulting to the
                        // specific-playlist type.
                        sgQuery.typeOfItem = desc.typeOfItem ?: "SONG_WITH_SPECIFIC_PLAYLIST"
                    }
                    is VideoCollectionsDescriptionItem -> query.typeOfItem = "MOVIES_WITH_SPECIFIC_COLLECTION"
                    is PictureAlbumsDescriptionItem -> query.typeOfItem = "PICTURES_WITH_SPECIFIC_ALBUM"
                    is GalleryAlbumsDescriptionItem -> query.typeOfItem = "GALLERY_WITH_SPECIFIC_ALBUM"
                    is MemoryDescriptionItem -> query.typeOfItem = "TYPE_GALLERY_WITH_SPECIFIC_STORY"
                }

                // groups of an unsupported kind are skipped
                if (TextUtils.isEmpty(query.typeOfItem)) continue

                // Branches are tried in order. Memories reuse their embedded items without a
                // query. A song group typed "PLAYLISTS" is rewritten to the specific-playlist type
                // before fetching. Any other non-empty song-group type that matches no listed
                // constant falls through to the item worker's getAllItems.
                val results = when {
                    desc is GalleryAlbumsDescriptionItem -> {
                        query.typeOfItem = "GALLERY_WITH_SPECIFIC_ALBUM"
                        query.albumName = desc.collectionName
                        playlistQueryController.fetchAllPlaylists(query)
                    }
                    // The memory's own item list is used as it stands, with no sorting or paging
                    // applied.
                    desc is MemoryDescriptionItem -> desc.descriptionItems
                    desc is SongGroupsDescriptionItem && desc.typeOfItem == "PLAYLISTS" -> {
                        query.typeOfItem = "SONG_WITH_SPECIFIC_PLAYLIST"
                        query.albumName = desc.collectionName
                        playlistQueryController.fetchAllPlaylists(query)
                    }
                    // Video collections, picture albums and song groups of the specific-playlist
                    // type are playlists too, so they are also read through the playlist query.
                    query.typeOfItem == "MOVIES_WITH_SPECIFIC_COLLECTION"
                            || query.typeOfItem == "PICTURES_WITH_SPECIFIC_ALBUM"
                            || query.typeOfItem == "SONG_WITH_SPECIFIC_PLAYLIST" ->
                        playlistQueryController.fetchAllPlaylists(query)
                    else -> fileController.getAllItems(query)
                }

                if (results.isNotEmpty()) {
                    items.addAll(results)
                }
            }

            for (item in items) {
                getLocalFilePath(item)
            }

        } catch (e: ModelException) {
            log.error("a", "ERROR in preparePlaylists()", e)
        }

        return items
    }
}
