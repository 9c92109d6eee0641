/*
 * Placeholder model that always resolves to the bundled placeholder photo. It carries no item and
 * no url, and every instance has the same resource id, key and hash. As a result, Glide sees all
 * placeholders as one image.
 */
package com.minonia.syncdrive.android.image.media

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.att.personalcloud.R
import com.bumptech.glide.request.FutureTarget
import java.security.MessageDigest

/**
 * A [MediaItem] used to inject a placeholder image inside of glide.
 */
class PlaceholderImage : MediaItem<Any?> {

    /**
     * Fixed for every instance, since neither constructor assigns it.
     */
    val resourceId: Int = R.drawable.asset_placeholder_photo

    constructor()

    // The default placeholder photo is always used, whatever id is passed.
    constructor(@DrawableRes @RawRes resourceId: Int)

    override fun getItem(): Any? = null

    /**
     * The listener is ignored and not kept.
     */
    override fun setListener(@Suppress("DEPRECATION") listener: FutureTarget<*>?) {}

    override fun getUrl(): String? = null

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // toByte keeps only the lowest 8 bits of the id, so the disk cache digest receives a
        // single byte.
        messageDigest.update(resourceId.toByte())
    }

    override fun getKey(): String = resourceId.toString()

    override fun isLocal(): Boolean = false

    override fun isDownloading(): Boolean = true

    /**
     * Any two PlaceholderImage instances compare equal, because the id is fixed; an instance of
     * any other type never does.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PlaceholderImage) {
            other::class.java == PlaceholderImage::class.java
        } else false
    }

    override fun hashCode(): Int {
        return resourceId.hashCode()
    }

    override fun toString(): String = "${PlaceholderImage::class.java.simpleName} resourceId=$resourceId"
}
