/*
 * Supplies Glide with an InputStream for a MediaItem, choosing between cached data and a fresh
 * load through ImageLoader. For local items with a URL it first tries the old thumbnail disk cache
 * keyed by the CloudImage uid, then a bitmap Glide already caches for that URL, and falls back to
 * ImageLoader on any failure; other items go straight to ImageLoader. Glide drives the lifecycle:
 * loadData reports through onDataReady or onLoadFailed, cancel forwards to the loader, and cleanup
 * closes both the loader's source and the old cache.
 */
package com.minonia.syncdrive.android.image.network

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.DataFetcher.DataCallback
import com.bumptech.glide.load.model.GlideUrl
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.syncdrive.android.image.exception.ImageException
import com.minonia.syncdrive.android.image.media.CloudImage
import com.minonia.syncdrive.android.image.media.MediaItem
import com.minonia.syncdrive.android.image.util.DiskLruCache2
import com.minonia.syncdrive.android.image.util.PreviousCacheCleaner
import com.minonia.syncdrive.android.image.util.ThumbnailCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class MediaImageFetcher(
    private val mediaImage: MediaItem<*>,
    private val width: Int,
    private val height: Int,
    private val context: Context
) : DataFetcher<InputStream> {

    /**
     * Constructing it runs the application's injection callback, so its log is usable from here
     * on.
     */
    private val imageLoader = ImageLoader(context)

    private val oldThumbnailCache: DiskLruCache2 =
        ThumbnailCache.getOldThumbnailDiskLruCache(context)

    override fun loadData(priority: Priority, callback: DataCallback<in InputStream>) {
        imageLoader.log.debug(javaClass.simpleName, "Loading request. \nkey: %s \nurl: %s, \nshouldExcludeCloudHeaders: %s, \nisUsePreviousCache: %s", mediaImage.key, mediaImage.url, mediaImage.isDownloading, mediaImage.isLocal)
        try {
            when {
                // Both conditions must hold; an item that isn't local, or has no URL, skips the
                // caches entirely.
                mediaImage.isLocal && mediaImage.url != null -> {
                    try {
                        loadFromCache(priority, callback)
                    } catch (error: Throwable) {
                        // Any cache failure, including the ImageException thrown when nothing was
                        // found, falls back to a regular load.
                        imageLoader.log.debug(javaClass.simpleName, "Seems image couldn't been recovered from cache with the URL as key: %s", error.message)
                        callback.onDataReady(imageLoader.loadMediaImage(mediaImage))
                    }
                }
                else -> callback.onDataReady(imageLoader.loadMediaImage(mediaImage))
            }
        } catch (error: Throwable) {
            // Errors from the fallback load, such as ImageLoader's RuntimeException, end here and
            // reach Glide wrapped in ImageException.
            imageLoader.log.error(javaClass.simpleName, "There was a problem loading the image from network: %s", error, error.message)
            callback.onLoadFailed(ImageException(error))
        }
    }

    override fun cleanup() {
        imageLoader.log.debug(javaClass.simpleName, "Closing request. \nkey: %s \nurl: %s", mediaImage.key, mediaImage.url)
        imageLoader.close()
        // Guarded so that repeated cleanup calls don't close the cache again.
        if (!oldThumbnailCache.isClosed) {
            oldThumbnailCache.close()
        }
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    /**
     * Reported as REMOTE even when the data came from a cache.
     */
    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun cancel() {
        imageLoader.log.debug(javaClass.simpleName, "Canceling request. \nkey: %s \nurl: %s", mediaImage.key, mediaImage.url)
        imageLoader.cancel()
    }

    // Tries the old thumbnail cache first, then re-encodes the bitmap Glide already holds for the URL.
    private fun loadFromCache(priority: Priority, callback: DataCallback<in InputStream>) {
        // Only a CloudImage has a uid to key the old cache; other items go straight to the Glide
        // cache lookup.
        if (mediaImage is CloudImage) {
            val imageKey = mediaImage.uid
            if (imageKey != null && imageKey.isNotEmpty()) {
                val cachedStream = try {
                    // Reads hold the PreviousCacheCleaner class lock, serialising them with any
                    // other code synchronised on that class.
                    synchronized(PreviousCacheCleaner::class.java) {
                        oldThumbnailCache[imageKey]?.inputStream
                    }
                } catch (error: IOException) {
                    // An IOException is treated as a miss, so the Glide cache is tried next.
                    imageLoader.log.error(javaClass.simpleName, "There was a problem recovering the previous cache.", error)
                    null
                }
                // On a hit, the key and URL are queued for removal before the stream is handed to
                // Glide, and the method returns.
                cachedStream?.let { inputStream ->
                    PreviousCacheCleaner(context, DispatcherProvider(), imageLoader.log).addKeyDataToBeRemoved(imageKey, mediaImage.url)
                    callback.onDataReady(inputStream)
                    return
                }
            }
        }
        // onlyRetrieveFromCache makes this a cache-only lookup; get() blocks until Glide yields
        // the bitmap or throws, and the caller treats a throw as a miss.
        Glide.with(context)
            .asBitmap()
            .load(GlideUrl(mediaImage.url))
            .onlyRetrieveFromCache(true)
            .priority(priority)
            .submit(width, height)
            .get().let { bitmap ->
                Bitmap.CompressFormat.values().forEach { format ->
                    val output = ByteArrayOutputStream()
                    // Formats are tried in enum order at quality 100 and the first one compress
                    // accepts is delivered, so JPEG, first in the enum, wins whenever it succeeds.
                    val inputStream: ByteArrayInputStream? =
                        if (bitmap.compress(format, 100, output)) {
                            ByteArrayInputStream(output.toByteArray())
                        } else {
                            null
                        }
                    if (inputStream != null) {
                        callback.onDataReady(inputStream)
                        return
                    }
                }
            }
        // Reached only when no format could compress the bitmap; loadData then falls back to
        // ImageLoader.
        throw ImageException("The image couldn't be retrieved from the cache before updating the library \nMediaImage:$mediaImage")
    }
}
