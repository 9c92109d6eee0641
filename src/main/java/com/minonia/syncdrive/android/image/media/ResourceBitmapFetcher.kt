/*
 * Turns the placeholder's drawable resource into a bitmap on the calling thread and reports it
 * through Glide's data callback. A BitmapDrawable is handed over as is. Any other drawable is
 * drawn onto a new ARGB_8888 bitmap that fits the requested area while keeping the drawable's
 * aspect ratio. When the drawable has no positive intrinsic size, the bitmap takes the requested
 * size instead.
 */
package com.minonia.syncdrive.android.image.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.createBitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

/**
 * A [DataFetcher] that fetches a [PlaceholderImage].
 */
class ResourceBitmapFetcher(
        private val resourceImage: PlaceholderImage,
        private val width: Int,
        private val height: Int,
        private val context: Context) : DataFetcher<Bitmap> {

    /**
     * Nothing to release: loadData opens no stream and keeps no reference after the callback.
     */
    override fun cleanup() {
        // Does nothing
    }

    /**
     * All the work finishes inside loadData, so there is no pending load to stop.
     */
    override fun cancel() {
        // Does nothing
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL tells Glide that the bitmap comes from on-device resources and not from a remote
        // fetch.
        return DataSource.LOCAL
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        val resource = resourceImage.resourceId
        val drawable = AppCompatResources.getDrawable(context, resource)
        if (drawable != null) {
            // The existing bitmap is returned at its own size, and the requested width and height
            // are not applied.
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                // Check if the bitmap can be loaded directly and do so if possible
                callback.onDataReady(drawable.bitmap)
                return
            }
            // Drawables such as colors or shapes can report non-positive intrinsic sizes, which
            // would make the ratio meaningless, so those drawables fill the requested size
            // instead.
            val bitmap: Bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                // Fill the bitmap with the image as much as possible with keeping the
                // image's own aspect ratio to avoid stretching it.
                val ratioBounds: Pair<Int, Int> = if (width.toDouble() / height > drawable.intrinsicWidth.toDouble() / drawable.intrinsicHeight) {
                    Pair((height.toDouble() / drawable.intrinsicHeight * drawable.intrinsicWidth).toInt(), height)
                } else {
                    // Example: a 200x400 request with a 100x50 drawable. The request is not wider,
                    // so the width stays 200 and the height becomes 200/100*50 = 100.
                    Pair(width, (width.toDouble() / drawable.intrinsicWidth.toDouble() * drawable.intrinsicHeight).toInt())
                }
                createBitmap(ratioBounds.first, ratioBounds.second, Bitmap.Config.ARGB_8888)
            } else {
                createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(bitmap)
            // The bounds must cover the whole canvas so that the drawable scales to fill the new
            // bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            callback.onDataReady(bitmap)
        } else {
            // A resource that yields no drawable fails the load rather than delivering an empty
            // bitmap.
            callback.onLoadFailed(Exception("Couldn't recover a drawable from the resource id provided. Resource id = $resource"))
        }
    }
}
