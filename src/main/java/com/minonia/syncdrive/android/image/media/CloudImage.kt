/*
 * Abstract base for media items identified by a uid and a url. One key string, built from those
 * two values, drives equality, hashing and Glide's disk cache key. Glide hands a future target in
 * through setListener, which is stored in request, and getItem returns the model given at
 * construction.
 */
package com.minonia.syncdrive.android.image.media

import androidx.compose.ui.node.k
import com.bumptech.glide.load.Key
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.minonia.android.features.sectiontitle.SectionTitleHelper
import com.minonia.syncdrive.android.image.exception.ImageException
import java.security.MessageDigest

/**
 * A [MediaItem] used to load images on demand, keyed by the uid and the url of an image.
 */
abstract class CloudImage<T>(val uid: String?, private val url: String?, private val model: T):
    MediaItem<T> {
    /**
     * Holds the last target passed to setListener and stays null until then.
     */
    @Suppress("DEPRECATION")
    var request: Target<*>? = null

    private val helper: SectionTitleHelper = SectionTitleHelper()

    final override fun getItem(): T {
        return model
    }

    @Suppress("DEPRECATION")
    final override fun setListener(listener: FutureTarget<*>?) {
        request = listener
    }

    /**
     * Writes the key's bytes in Glide's key charset; when the key is null it throws ImageException
     * instead of writing nothing.
     */
    final override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getKey()?.let { key ->
            key.toByteArray(Key.CHARSET)
        } ?: throw ImageException("The key shouldn't be null at this point."))
    }

    /**
     * An object counts as equal when it is any MediaItem with a matching key, not only a
     * CloudImage. Two items whose keys are both null are also equal, which fits hashCode mapping a
     * null key to 0.
     */
    final override fun equals(other: Any?): Boolean {
        return if (other != null && other is MediaItem<*>) getKey() == other.getKey() else false
    }

    /**
     * Recomputed on every call by passing uid and url to k.
     */
    final override fun getKey(): String? =  k(uid, url).i()

    final override fun getUrl(): String? = url

    final override fun hashCode(): Int {
        return (getKey()?.hashCode() ?: 0)
    }

    final override fun toString(): String {
        return this.javaClass.simpleName + "\nUID:" + getKey() + "\nURL:" + url + "\nusePreviousCache" + isLocal() +
                "\nshouldExcludeCloudHeaders" + isDownloading()
    }
}
