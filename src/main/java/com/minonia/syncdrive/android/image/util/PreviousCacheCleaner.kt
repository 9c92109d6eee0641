/*
 * Tracks images from an older disk cache that have already been migrated, keeping a key-to-URL map
 * serialized with Java object streams in one disk cache entry. addKeyDataToBeRemoved records a
 * pair, and cleanMigratedImages loads each recorded URL through Glide. DeleteImageTarget then
 * calls removeKeyData, which deletes the key from the disk cache and from the map. Map updates run
 * on background coroutines under a lock on the PreviousCacheCleaner class.
 */
package com.minonia.syncdrive.android.image.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.syncdrive.android.image.media.MediaItem
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.security.MessageDigest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreviousCacheCleaner(
    private val context: Context,
    private val contextPool: DispatcherProvider,
    private val log: Logger2
) {
    /**
     * Each instance calls ThumbnailCache.createDiskLruCache when it is built, and that includes
     * the instance every DeleteImageTarget creates.
     */
    var diskCache: DiskLruCache2 = ThumbnailCache.createDiskLruCache(context)
        private set

    /**
     * This is a getter, so each access calls Glide.with(context) again instead of holding a
     * RequestManager.
     */
    val requestManager: RequestManager get() = Glide.with(context)

    /**
     * Adds the relation between the Key and the Image URL that is stored in the old cache in Disk
     * to the map kept on the disk cache of the application
     * */
    fun addKeyDataToBeRemoved(key: String?, url: String?) {
        GlobalScope.launch(contextPool.defaultDispatcher) {
                // The lock is the class object, shared by all instances, so a concurrent
                // load-modify-save in removeKeyData cannot lose this pair.
                synchronized(PreviousCacheCleaner::class.java) {
                    try {
                        val mapKeyData = loadKeyDataMap()

                        // A null map means loadKeyDataMap failed to read. Nothing is written then,
                        // so the stored map is not replaced by one holding only this pair.
                        if (mapKeyData != null) {
                            mapKeyData[key] = url
                            saveKeyDataMap(mapKeyData)
                        }
                    } catch (e: Throwable) {
                        log.e(
                            PreviousCacheCleaner::class.java.name,
                            "There was a problem calling the process that removes the previous cache",
                            e
                        )
                    }
                }
            }

    }

    /**
     * Loads every image already migrated from the previous disk cache and deletes it
     * from that cache once Glide has loaded it.
     * */
    fun cleanMigratedImages() {
        // This runs on the main dispatcher because Glide requires into() to be called on the main
        // thread. The lock covers only the read, not the loads.
        GlobalScope.launch(contextPool.mainDispatcher) {
            try {
                val mapKeyData = synchronized(PreviousCacheCleaner::class.java) {
                    loadKeyDataMap()
                }

                if (mapKeyData != null) {
                    for ((key, url) in mapKeyData) {
                        // Each entry gets its own target carrying its key, so a successful load
                        // removes exactly that entry. A failed load leaves the pair in the map.
                        val deleteImageTarget = DeleteImageTarget(context, contextPool, log).also { it.key = key }

                        requestManager
                            .asBitmap()
                            .load(MigratedImage(key, url))
                            .into(deleteImageTarget)
                    }
                }
            } catch (e: Throwable) {
                log.e(
                    PreviousCacheCleaner::class.java.name,
                    "There was a problem in the process of cleaning the previous images already migrated from the previous cache",
                    e
                )
            }
        }
    }

    /**
     * Deletes from the previous cache the image passed as parameter
     * */
    fun removeKeyData(key: String?) {
        GlobalScope.launch(contextPool.defaultDispatcher) {
                synchronized(PreviousCacheCleaner::class.java) {
                    try {
                        // The flush runs even when remove throws. The exception still reaches the
                        // outer catch, so in that case the map keeps the key.
                        try {
                            diskCache.remove(key)
                        } finally {
                            diskCache.flush()
                        }

                        val mapKeyData = loadKeyDataMap()

                        if (mapKeyData != null) {
                            mapKeyData.remove(key)
                            saveKeyDataMap(mapKeyData)
                        }

                    } catch (e: Throwable) {
                        log.e(
                            PreviousCacheCleaner::class.java.name,
                            "There was a problem in the process of deleting a particular image from the previous cache",
                            e
                        )
                    }
                }
            }

    }

    /**
     * This is the Glide model for one recorded pair. getItem returns null, isLocal returns false,
     * and updateDiskCacheKey adds no data to the cache key.
     */
    class MigratedImage(private val key: String?, private val url: String?) : MediaItem<Any> {

        override fun getKey() = key

        override fun getUrl() = url
        override fun getItem(): Any? = null

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

        override fun isLocal() = false

        override fun setListener(listener: com.bumptech.glide.request.FutureTarget<*>?) {}

        override fun isDownloading() = false
    }

    class DeleteImageTarget(
        private val context: Context,
        private val contextPool: DispatcherProvider,
        private val log: Logger2
    ) :
        com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
        var key: String? = ""

        // Called once the image has been loaded
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            try {
                // A new PreviousCacheCleaner is built here, so removal goes through its own disk
                // cache. removeKeyData returns at once because its work is launched on a
                // coroutine.
                PreviousCacheCleaner(context, contextPool, log).removeKeyData(key)
            } catch (e: Throwable) {
                log.e(
                    PreviousCacheCleaner::class.java.name,
                    "There was a problem deleting an image from the previous cache",
                    e
                )
            }
        }

        override fun onLoadCleared(drawable: Drawable?) {}
    }

    /**
     * Reads the map of migrated keys and URLs from the disk cache; returns null if it can't be read
     * */
    fun loadKeyDataMap(): MutableMap<String?, String?>? {
        var retrievedObject: MutableMap<String?, String?>? = null
        var snapshot: DiskLruCache2.Entry? = null
        try {
            snapshot = diskCache.openEntry()
            // The map lives in the single entry returned by openEntry(). If there is no entry or
            // no stream, an empty map is returned, so the first add can create it. If reading
            // throws, the result stays null.
            snapshot?.inputStream().use { inToCache ->

            if (inToCache == null) {
                retrievedObject = HashMap()
            }
            else
            ObjectInputStream(inToCache).use { objInToCache ->
                retrievedObject = (objInToCache.readObject() as MutableMap<String?, String?>?) ?: HashMap()
            }
            }
        } catch (e: Throwable) {
            log.e(
                PreviousCacheCleaner::class.java.name,
                "There was a problem retrieving the map that contains the images already migrated and that are ready to be deleted",
                e
            )
        } finally {
            // This runs on success and failure alike, so the entry is closed and the cache flushed
            // before returning.
            snapshot?.close()
            diskCache.flush()
        }
        return retrievedObject
    }

    /**
     * Overwrites the single entry with the whole map. addKeyDataToBeRemoved and removeKeyData call
     * this while holding the class lock.
     */
    fun saveKeyDataMap(mapKeyData: Map<String?, String?>?) {
        var objOutToCache: ObjectOutputStream? = null
        var out: OutputStream? = null

        var edit: DiskLruCache2.Entry? = null
        var written = false
        try {
            edit = diskCache.openEntry()
            out = edit?.outputStream()
            objOutToCache = ObjectOutputStream(out)
            objOutToCache.writeObject(mapKeyData)
            objOutToCache.flush()
            written = true

        } catch (e: Throwable) {
            log.e("PreviousCacheCleaner", "ERROR in writing data", e)
        } finally {
            objOutToCache?.close()
            out?.close()
            // The entry is committed only after writeObject and flush succeeded. On any failure it
            // is just closed, once the streams above have been closed.
            if (written) edit?.commit() else edit?.close()
            diskCache.flush()
        }
    }
}
