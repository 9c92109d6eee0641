/*
 * Loads thumbnail bitmaps for folder items, either from local content or from remote links, and
 * hands them to a callback or puts them straight into an ImageView. Local items are built by the
 * thumbnails factory when they carry an image id, and otherwise read from their file by the image
 * loader. Remote items get a link from the link builder. Remote and ImageView fetches take an id
 * from a counter shared by all instances, and store what the loader returns (its request, or the
 * ImageView) in a static map under that id. cancel later removes and clears that entry, and
 * clearCache resets the counter and the map together with the caches.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.thumbnailmanager.application.Task2
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig
import com.minonia.mockable.android.net.NetWrapper
import com.minonia.salt.Thumbnail
import com.minonia.salt.UrlBuilder
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.util.FileContentMapper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ThumbnailLoader(
    private val thumbnailConfigurable: ThumbnailConfig,
    private val thumbnailCacheManager: ThumbnailCacheManager,
    private val thumbnailLocalFileDao: ThumbnailStorage,
    val log: Logger2,
    private val imageManager: ImageLoader,
    private val context: Context,
    private val clearThumbnailCache: Task2,
    private val localThumbnailsFactory: LocalThumbnailsFactory,
    private val thumbnailURLBuilder: ThumbnailLinkBuilder,
    private val logSalt: com.minonia.salt.util.Logger2,
    private val fileContentMapper: FileContentMapper,
    private val thumbnailRetryHash: ThumbnailRetryHash,
    private val linkBuilder: UrlBuilder,
    private val uriUtils: NetWrapper
) {

    companion object {
        /**
         * Shared through the companion, so every loader instance registers into and cancels from
         * this one map; cancel clears Glide targets and ImageViews, and any other value is only
         * removed.
         */
        @JvmStatic val pendingRequests = ConcurrentHashMap<Int, Any>()
        /**
         * Ids come from incrementAndGet, so the first id issued is 2, and again after clearCache
         * sets it back to 1, so ids from before a clear can be reused.
         */
        private val requestIdCounter = AtomicInteger(1)
        private val albumArtUri: Uri = Uri.parse("content://media/external/audio/albumart")

        /**
         * Linear scan that returns the value of the first attribute with a matching name; null
         * means either no match or a matched attribute whose value is null.
         */
        fun findAttributeValue(key: String, listAttribute: List<Attribute>): Any? {
            for (attribute in listAttribute) {
                if (key == attribute.name) {
                    return attribute.value
                }
            }
            return null
        }
    }

    /**
     * Only picks the size and delegates, so the returned id follows the rules of fetchThumbnail.
     */
    fun fetchWithType(
        folderItem: FolderItem,
        type: Int,
        function: (Bitmap?, Throwable?) -> Unit
    ): Int {
        log.debug("p", "fetch for folder item, folderItem=%s ThumbnailType=%s", folderItem, type)
        // Type 1 asks for the thumbnail size, any other type for the preview size
        val thumbnail = if (type == 1) {
            Thumbnail(0, 0).thumbnail()
        } else {
            Thumbnail(0, 0).preview()
        }
        return fetchThumbnail(folderItem, thumbnail, function)
    }

    /**
     * The same url is passed as both arguments of createLink; the id is registered for cancel only
     * when the built image carries a request.
     */
    fun fetchFromUrl(
        imageUrl: String,
        thumbnail: Thumbnail,
        function: (Bitmap?, Throwable?) -> Unit
    ): Int {
        val requestId = requestIdCounter.incrementAndGet()
        val imageLoadCallback = BitmapLoadCallback(this, requestId, function)
        val mediaImage = thumbnailURLBuilder.createLink(imageUrl, imageUrl)
        imageManager.showThumbnail(
            context,
            mediaImage,
            imageLoadCallback,
            thumbnail.height,
            thumbnail.width
        )
        mediaImage.request?.let { request ->
            pendingRequests[requestId] = request
        }
        return requestId
    }

    fun fetchThumbnail(
        folderItem: FolderItem,
        thumbnail: Thumbnail,
        function: (Bitmap?, Throwable?) -> Unit
    ): Int {
        // Stays 0 on the local path, which gives cancel nothing to act on since it ignores 0.
        var requestId = 0
        log.debug("p", "fetch for folder item, folderItem=%s thumbnail=%s", folderItem, thumbnail)
        log.debug(
            "p", "fetch for folder item, folderItem=%s recipeName=%s  thumbnail=%s",
            folderItem, thumbnailConfigurable.appVersion, thumbnail
        )

        // If the folderItem's uri path is not empty we can assume this is a local path and we can
        // load the thumbnail locally
        if (!folderItem.uri?.path.isNullOrEmpty()) {
            val imageLoadCallback = BitmapLoadCallback(this, 0, function)
            log.debug(
                "p",
                "displaying Bitmap - Uri = %s localFilePath = %s",
                folderItem.uri.toString(),
                folderItem.uri?.path
            )
            // Local items with an image id are built by the factory; the id must be a Long,
            // otherwise bitmap stays null and the callback gets the parse error.
            val attributeValue = findAttributeValue("image_id_key", folderItem.customAttributes)
            if (folderItem.customAttributes.isNotEmpty() && attributeValue != null) {
                val bitmap = (attributeValue as? Long)?.let { imageId ->
                    localThumbnailsFactory.createThumbnail(
                        folderItem.uri,
                        imageId,
                        folderItem.dataClassType == 32L,
                        findAttributeValue(
                            "orientation_key",
                            folderItem.customAttributes
                        ) as? String,
                        thumbnail.height,
                        thumbnail.width
                    )
                }
                if (bitmap != null) {
                    // A factory bitmap goes to function directly, bypassing the BitmapLoadCallback
                    // wrapper.
                    function.invoke(bitmap, null)
                } else {
                    imageLoadCallback.onResult(null, Exception("The folderItem could not be parsed to MediaImage."))
                }
            } else {
                val uri = getUri(folderItem)
                // When getUri returns null, nothing is loaded and function is not invoked.
                if (uri != null) {
                    imageManager.loadFileThumbnail(
                        context,
                        File(folderItem.uri?.path),
                        uri,
                        folderItem.dateCreated?.time ?: 0L,
                        thumbnail.height,
                        thumbnail.width,
                        imageLoadCallback
                    )
                }
            }
        } else {
            // Only remote fetches draw a fresh id here, so only they can be cancelled later.
            requestId = requestIdCounter.incrementAndGet()
            val imageLoadCallback = BitmapLoadCallback(this, requestId, function)
            try {
                val mediaImage =
                    thumbnailURLBuilder.buildThumbnailLink(folderItem, thumbnail, linkBuilder)
                imageManager.showThumbnail(
                    context,
                    mediaImage,
                    imageLoadCallback,
                    thumbnail.height,
                    thumbnail.width
                )
                // Registered after showThumbnail returns; with no request there is nothing to
                // store for cancel.
                mediaImage.request?.let { request ->
                    pendingRequests[requestId] = request
                }
            } catch (e: Exception) {
                log.error("p", "The FolderItem could not be parsed to MediaImage.", e)
                imageLoadCallback.onResult(null, e)
            }
        }
        return requestId
    }

    /**
     * Chooses the content uri for file thumbnails: with no idPathFile attribute it is the item's
     * own uri; type 16 with an album id gives the album art uri; otherwise idPathFile is parsed.
     */
    private fun getUri(folderItem: FolderItem): Uri? {
        val attributeUri =
            folderItem.attributes.firstOrNull { it.name == "idPathFile" }?.value as? String
        val albumId =
            folderItem.attributes.firstOrNull { it.name == "albumId" }?.value as? String
        log.debug("p", "getUri - attribute Uri = %s, albumId = %s", attributeUri, albumId)
        if (attributeUri.isNullOrEmpty()) {
            return folderItem.uri
        }
        var uri: Uri? = null
        try {
            // Items of data class type 16 with an album id use the album art of that album
            if (folderItem.dataClassType == 16L && !albumId.isNullOrEmpty()) {
                val albumIdValue = albumId.toLong()
                // An album id of 0 leaves the uri null, so fetchThumbnail skips the load.
                if (albumIdValue != 0L) {
                    uri = ContentUris.withAppendedId(albumArtUri, albumIdValue)
                }
            } else {
                uri = Uri.parse(attributeUri)
            }
        } catch (e: Exception) {
            // An album id that is not a number leaves the uri unset
        }
        return uri
    }

    /**
     * Removes the entry first, so a second cancel of the same id finds nothing; errors while
     * clearing are logged and not rethrown.
     */
    fun cancel(identifier: Int) {
        log.debug("p", "cancel for identifier=%s", identifier)
        if (identifier != 0) {
            try {
                pendingRequests.remove(identifier)?.let { requestIdClearable ->
                    if (requestIdClearable is com.bumptech.glide.request.target.Target<*>) {
                        imageManager.preloadTarget(context, requestIdClearable)
                    } else if (requestIdClearable is ImageView) {
                        imageManager.clearView(context, requestIdClearable)
                    }
                }
            } catch (e: Exception) {
                log.error("p", "exception in cancel for identifier ", e)
            }
        }
    }

    fun clearCache() {
        log.debug("p", "method for clearing cache")
        thumbnailCacheManager.onDestroy()
        // Runs the cache manager teardown and the cache clearing task before dropping retry state,
        // ids, pending requests and the hash mapping.
        clearThumbnailCache.execute()
        thumbnailRetryHash.clear()
        requestIdCounter.set(1)
        pendingRequests.clear()
        fileContentMapper.clear()
    }

    /**
     * Uses the thumbnail size, the same choice fetchWithType makes for type 1.
     */
    fun fetchDefaultIntoImageView(imageView: ImageView, folderItem: FolderItem): Int {
        log.debug(
            "p",
            "fetch for folder item, folderItem=%s ThumbnailType=%s",
            folderItem,
            1
        )
        return fetchIntoImageView(imageView, folderItem, Thumbnail(0, 0).thumbnail())
    }

    fun fetchIntoImageView(
        imageView: ImageView,
        folderItem: FolderItem,
        thumbnail: Thumbnail
    ): Int {
        log.debug("p", "fetch thumbnail for folder item with imageview, folderItem=%s thumbnail=%s", folderItem, thumbnail)

        log.debug(
            "p",
            "fetch for folder item, folderItem=%s recipeName=%s  thumbnail=%s",
            folderItem,
            thumbnailConfigurable.appVersion,
            thumbnail
        )
        // Defaults to resource 0, and a placeholder value that is not an Int also becomes 0.
        var placeholderAttribute: Any? = 0
        for (attribute in folderItem.customAttributes) {
            if ("placeholder_image_resource_id" == attribute.name) {
                placeholderAttribute = attribute.value
                break
            }
        }
        var placeholderIconResId: Int = placeholderAttribute as? Int ?: 0
        // Drawn for every call, whichever path loads the image.
        val requestId = requestIdCounter.incrementAndGet()
        // An empty or missing uri path means the remote link path; if building or loading fails,
        // the view shows the placeholder.
        if (TextUtils.isEmpty(folderItem.uri?.path)) {
            try {
                val mediaImage =
                    thumbnailURLBuilder.buildThumbnailLink(folderItem, thumbnail, linkBuilder)
                imageManager.loadThumbnailInto(
                    context,
                    mediaImage,
                    thumbnail.height,
                    thumbnail.width,
                    placeholderIconResId,
                    imageView
                )
            } catch (e: Exception) {
                log.error("p", "The FolderItem could not be parsed to MediaImage.", e)
                imageView.setImageResource(placeholderIconResId)
            }
        } else {
            log.debug(
                "p",
                "displaying Bitmap - Uri = %s localFilePath = %s",
                folderItem.uri.toString(),
                folderItem.uri?.path
            )
            val attributeValue = findAttributeValue("image_id_key", folderItem.customAttributes)
            // Same factory rule as fetchThumbnail, but a missing bitmap shows the placeholder
            // instead of reporting an error.
            if (folderItem.customAttributes.isNotEmpty() && attributeValue != null) {
                val bitmap = (attributeValue as? Long)?.let { imageId ->
                    localThumbnailsFactory.createThumbnail(
                        folderItem.uri,
                        imageId,
                        folderItem.dataClassType == 32L,
                        findAttributeValue("orientation_key", folderItem.customAttributes) as? String,
                        thumbnail.height,
                        thumbnail.width
                    )
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                } else {
                    imageView.setImageResource(placeholderIconResId)
                }
            } else {
                // Without an image id the file is loaded into the view, using the item's own uri
                // and not the result of getUri.
                imageManager.loadFileIntoView(
                    context,
                    File(folderItem.uri?.path),
                    folderItem.uri,
                    thumbnail.height,
                    thumbnail.width,
                    placeholderIconResId,
                    imageView
                )
            }
        }
        // The ImageView itself is stored under the id, so cancel clears the view through clearView
        // on either path.
        pendingRequests[requestId] = imageView
        return requestId
    }
}
