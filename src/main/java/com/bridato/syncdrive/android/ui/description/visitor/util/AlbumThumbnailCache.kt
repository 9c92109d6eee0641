// The disk cache is okhttp's DiskLruCache, whose constructor is internal to okhttp.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.bridato.syncdrive.android.ui.description.visitor.util

import android.text.TextUtils
import android.util.LruCache

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppQueryRequest
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.DataStorage2
import com.bridato.syncdrive.android.ui.description.visitor.ThumbnailViewState
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.salt.Thumbnail
import com.minonia.syncdrive.android.image.media.MediaItem
import com.minonia.syncdrive.android.image.util.FileContentMapper

import java.io.File
import java.io.IOException
import java.io.OutputStream

import okhttp3.internal.cache.DiskLruCache
import okio.Buffer
import okio.Sink
import okio.Source

/**
 * Each instance resolves one thumbnail URL per playlist UID and remembers it in two layers held in
 * the companion. The layers are an in-memory LruCache of up to 30 entries and an okhttp
 * DiskLruCache, so every instance sees the same entries. The first instance also supplies the
 * logger that the companion functions use.
 */
class AlbumThumbnailCache constructor(logger: Logger2, private val textHelper: TextWrapper, private val playlistRequestFactory: PlaylistDefinitionService, private val descriptionConverter: RemoteDescriptionFactory, private val settings: DataStorage2, private val fileContentMapper: FileContentMapper, private val itemDescriptionFactory: DescriptionItemHelper) {

    init {
        initCache(settings, logger)
    }

    @Synchronized
    private fun initCache(storage: DataStorage2, log: Logger2) {
        // The disk cache is built only while the shared one is null, so later instances reuse it,
        // and the logger is kept from the first caller. The debug line below still runs on every
        // call.
        if (albumCache == null) {
            if (logger == null) {
                logger = log
            }
            val thumbnailCacheLocation = storage.thumbnailsFolderPath + File.pathSeparator + "AlbumCacheDirectory"
            val thumbnailCache = File(thumbnailCacheLocation)

            // Each entry holds one value at index 0, and the whole cache is capped at 152000
            // bytes. Changing APPLICATION_VERSION makes DiskLruCache discard entries written under
            // the old value.
            albumCache = DiskLruCache(okhttp3.internal.io.FileSystem.SYSTEM, thumbnailCache, APPLICATION_VERSION, 1,
                    MAX_THUMBNAIL_CACHE_SIZE, okhttp3.internal.concurrent.TaskRunner.INSTANCE)
        }
        log.debug(TAG, "Initializing cache")
    }

    /**
     * Returns loadThumbnail's result, or -1 when the view or playlist parameters are missing, when
     * the tag check fails, or on any exception. URL resolution runs first because it sets
     * item.contentToken, which the uid_key attribute falls back to.
     */
    fun bindThumbnail(viewState: ThumbnailViewState, item: DescriptionItem, thumbnailLoader: ThumbnailLoader, viewTagKey: Int): Int {
        val view = viewState.imageView ?: return -1

        val parameters = viewState.playlistParameters ?: return -1

        return try {
            retrieveMediaImageUrl(viewState, urlCache[viewState.playlistParameters!!.specificPlaylistUID], item)

            val customAttribute = Attribute()
            customAttribute.name = "uid_key"
            val itemUid = item.itemUid
            customAttribute.value = if (itemUid.isNullOrEmpty()) item.contentToken else itemUid
            item.setCustomAttributes(listOf(customAttribute))

            // With R.id.tag_none the check is off. Otherwise a tag that is absent or not a String
            // reads as null and lets the load go ahead.
            val previousPlaylistUid: String? = when (viewTagKey) {
                R.id.tag_none -> null
                else -> view.getTag(viewTagKey) as? String
            }
            if (previousPlaylistUid == null || previousPlaylistUid == parameters.specificPlaylistUID) {
                thumbnailLoader.loadThumbnail(view, item, Thumbnail(viewState.width, viewState.width), viewState.height)
            } else -1
        } catch (e: Exception) {
            logger!!.error(TAG, "Something went wrong retrieving the playlist node: %s ", e, e.message)
            -1
        }
    }

    /**
     * Each removal has its own try, so a failure in the memory cache still lets the disk removal
     * run. An empty UID removes nothing.
     */
    fun removeUidFromCache(uid: String) {
        logger!!.debug(TAG, "removeFromCacheWithUid: %s", uid)
        if (!TextUtils.isEmpty(uid)) {
            try {
                urlCache.remove(uid)
            } catch (e: Exception) {
                logger!!.error(TAG, "Exception while removing", e)
            }

            if (isCacheOpen) {
                try {
                    albumCache!!.remove(uid)
                } catch (e: Exception) {
                    logger!!.error(TAG, "Exception while removing", e)
                }

            }
        }

    }

    /**
     * Uses the first item of the playlist definition request. It throws if parameters are null,
     * the item list is null or empty, or that item is not a CloudAppQueryRequest.
     */
    @Throws(ModelException::class)
    internal fun resolvePlaylistItem(viewState: ThumbnailViewState): PictureDescriptionItem {
        val parameters = viewState.playlistParameters
        val request = playlistRequestFactory.getPlaylistDefinitionRequest(parameters!!).items!![0] as CloudAppQueryRequest
        return descriptionConverter.buildPictureItem(request)
    }

    /**
     * Lookup order is the memory URL passed in, then the disk entry keyed by playlist UID, then
     * the remote playlist item. A URL found on disk or remotely is put into the memory cache, but
     * only a remote URL is written to disk.
     */
    @Throws(ModelException::class, IOException::class)
    internal fun retrieveMediaImageUrl(viewState: ThumbnailViewState, cachedUrl: String?, item: DescriptionItem) {
        val playlistUid = viewState.playlistParameters!!.specificPlaylistUID
        val mediaImage: MediaItem<*>?

        if (cachedUrl == null) {
            var url: String? = null
            // Synchronized on the class itself, like closeCache()
            val editor: DiskLruCache.Editor? = synchronized(AlbumThumbnailCache::class.java) {
                // This is the class lock that closeCache takes, so the cache cannot close between
                // the check and edit(). Here -1 skips the sequence check, and edit() can return
                // null, for example when the entry already has an editor, leaving url null.
                if (isCacheOpen) {
                    albumCache!!.edit(playlistUid, -1)
                } else {
                    // Lazy-create the cache if we need to
                    initCache(settings, logger!!)
                    albumCache!!.edit(playlistUid, -1)
                }
            }

            if (editor != null) {
                // Reads the last committed value through the editor that may later write it, and
                // returns null when nothing has been committed yet.
                val source: Source? = editor.newSource(0)

                if (source != null) {
                    val sink = Buffer()
                    val stringCollectorStream = StringCollectorStream()
                    stringCollectorStream.builder = StringBuilder()
                    try {
                        // read() returns -1 at end of input, and each chunk is drained into the
                        // collector.
                        while (source.read(sink, Integer.MAX_VALUE.toLong()) > -1) {
                            // Pass the buffered bytes to the string collector
                            sink.writeTo(stringCollectorStream)
                        }
                        // Each byte becomes one char, so only ASCII values read back exactly as
                        // saveToCache wrote them.
                        url = stringCollectorStream.builder.toString()
                    } finally {
                        stringCollectorStream.close()
                        source.close()
                    }
                }
            }

            // The trim drops every char up to and including space, so a whitespace-only value also
            // counts as a miss.
            if (url == null || url.trim { it <= ' ' }.isEmpty()) {
                //get album thumbnail item from the playlist
                try {
                    mediaImage = resolvePlaylistItem(viewState).toCloudPhoto(fileContentMapper, true, itemDescriptionFactory.saltClient)
                    item.contentToken = resolvePlaylistItem(viewState).contentToken //We store contentToken to item
                } catch (e: Exception) {
                    logger!!.error(TAG, "The DescriptionItem could not be parsed to MediaImage.", e)
                    // Aborting frees the entry for a later edit before the failure is rethrown as
                    // ModelException.
                    editor?.abort()
                    throw ModelException(e)
                }

                logger!!.debug(TAG, "registerInCache: %s <-> %s", playlistUid, if (mediaImage == null) "no mediaImage" else mediaImage.url)
                urlCache.put(playlistUid, mediaImage!!.url)
                saveToCache(mediaImage.url, editor)
            } else {
                // The editor was only used for reading, so it is released without writing.
                editor?.abort()
                mediaImage = resolvePlaylistItem(viewState)
                        .mediaImageFactory.create(playlistUid, url, fileContentMapper, true)
                item.contentToken = resolvePlaylistItem(viewState).contentToken //We store contentToken to item

                urlCache.put(playlistUid, url)
            }
        } else {
            // Cache has been used
            mediaImage = resolvePlaylistItem(viewState)
                    .mediaImageFactory.create(playlistUid, cachedUrl, fileContentMapper, true)
            // A memory hit touches neither cache and only rebuilds the media item and content
            // token.
            item.contentToken = resolvePlaylistItem(viewState).contentToken //We store contentToken to item
        }
        logger!!.debug(TAG, "retrieveMediaImageUrl, %s, mediaImage url = %s", playlistUid, if (mediaImage == null) "no mediaImage" else mediaImage.url)
    }

    // Writes the URL into the disk cache entry opened by the editor
    @Synchronized
    @Throws(IOException::class)
    private fun saveToCache(url: String, editor: DiskLruCache.Editor?) {
        // Nothing is saved when the cache is closed or no editor was obtained. Commit and flush
        // sit in finally, so they run even if the write throws.
        if (isCacheOpen && editor != null) {
            val buffer = Buffer()
            val outputSink: Sink = editor.newSink(0)
            try {
                val bytes = url.toByteArray()
                buffer.write(bytes, 0, bytes.size)
                outputSink.write(buffer, bytes.size.toLong())
                logger!!.debug(TAG, "Saving string: %s ", url)
            } finally {
                outputSink.close()
                editor.commit()
                albumCache!!.flush()
            }
        }
    }

    /**
     * Turns bytes written to it into chars in builder, one char per byte. builder must be set
     * before the first write.
     */
    private class StringCollectorStream : OutputStream() {
        lateinit var builder: StringBuilder

        override fun toString(): String {
            return builder.toString()
        }

        override fun write(oneByte: Int) {
            builder.append(oneByte.toChar())
        }
    }

    companion object {

        private val TAG = "k"
        internal var logger: Logger2? = null
        internal var albumCache: DiskLruCache? = null
        private val APPLICATION_VERSION = 19
        private val MAX_THUMBNAIL_CACHE_ENTRIES = 30
        private val urlCache = LruCache<String, String>(MAX_THUMBNAIL_CACHE_ENTRIES)
        private val MAX_THUMBNAIL_CACHE_SIZE = 152000L

        //Check if the cache has been created
        internal val isCacheOpen: Boolean
            get() = if (albumCache == null) {

                // Open only means non-null. closeCache nulls the cache after a successful close.
                false
            } else true

        /**
         * Calling closeCache will only close the cache if it exists
         */
        fun closeCache() {
            // If the cache isn't already open, don't call close on it.
            if (isCacheOpen) {

                // Synchronized on the class itself, like retrieveMediaImageUrl()
                synchronized(AlbumThumbnailCache::class.java) {

                    // Check again, the cache may have been closed.
                    if (isCacheOpen) {
                        // If close() throws, albumCache stays set, so isCacheOpen stays true and a
                        // later closeCache tries again.
                        try {
                            albumCache!!.close()
                            albumCache = null
                            logger!!.debug(TAG, "Closing cache")
                        } catch (e: IOException) {
                            logger!!.error(TAG, "There was a problem closing the album cache: %s", e, e.message)
                        }

                    }
                }
            }
        }

        /**
         * Loads straight into the view, without the URL resolution, uid_key attribute or tag check
         * that bindThumbnail does. Failures are only logged.
         */
        fun loadThumbnail(viewState: ThumbnailViewState, item: GalleryAlbumsDescriptionItem, thumbnailLoader: ThumbnailLoader) {
            try {
                thumbnailLoader.loadThumbnail(viewState.imageView, item, Thumbnail(viewState.width, viewState.width), viewState.height)
            } catch (e: Exception) {
                logger!!.error(TAG, "Something went wrong retrieving the playlist node: %s ", e, e.message)
            }
        }

        @JvmStatic
        fun removeUrlFromCache(url: String) {
            logger!!.debug(TAG, "removeFromCache: %s", url)
            // The snapshot is a copy, ordered from least to most recently accessed, so removing
            // from urlCache does not disturb the loop.
            val status = urlCache.snapshot()

            if (status.containsValue(url)) {
                for (key in status.keys) {
                    // The entry may have been evicted since the snapshot, and a null skips it.
                    val currentUrl = urlCache.get(key)
                    if (currentUrl != null) {
                        if (currentUrl == url) {
                            try {
                                urlCache.remove(key)
                            } catch (e: Exception) {
                                logger!!.error(TAG, "Exception while removing", e)
                            }

                            if (isCacheOpen) {

                                try {
                                    albumCache!!.remove(key)
                                } catch (e: Exception) {
                                    logger!!.error(TAG, "Exception while removing", e)
                                }

                            }
                            // Stops at the first match. For example, if UIDs A and B both map to
                            // url and A was accessed less recently, only A is removed.
                            break
                        }
                    }
                }
            } else {
                logger!!.debug(TAG, "URL Not Found  %s", url)
            }
        }
    }


}
