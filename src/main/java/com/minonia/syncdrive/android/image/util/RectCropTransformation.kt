/*
 * Crops a region given in original-image coordinates out of whatever scaled bitmap Glide decodes,
 * by scaling the rectangle by the ratio of bitmap size to original size. buildCacheKey folds the
 * key, rectangle and original size into one string. That string feeds the disk cache key, equals
 * and hashCode, so instances with the same values count as the same transformation.
 */
package com.minonia.syncdrive.android.image.util

import android.graphics.Bitmap
import android.graphics.Rect
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.minonia.mockable.android.graphics.BitmapUtils
import java.security.MessageDigest

class RectCropTransformation(
    private val bitMapUtils: BitmapUtils,
    private val key: Int,
    private val originalWidth: Int,
    private val originalHeight: Int,
    private val coordinate: Rect
) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(buildCacheKey().toByteArray(Key.CHARSET))
    }

    override fun equals(obj: Any?): Boolean {
        return if (obj is RectCropTransformation) {
            buildCacheKey() == obj.buildCacheKey()
        } else false
    }
    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, with an original of 4000x3000 and a rect at left 1000, top 750, sized
        // 2000x1500, a 400x300 bitmap is cropped at (100, 75) with size 200x150. The toInt()
        // truncation can lose a pixel.
        return if (coordinate.width() != 0 && coordinate.height() != 0 && originalWidth != 0 && originalHeight != 0) {
            BitmapUtils.cropBitmap(
                toTransform,
                coordinate.left.toFloat().div(originalWidth).times(toTransform.width)
                    .toInt(),
                coordinate.top.toFloat().div(originalHeight).times(toTransform.height)
                    .toInt(),
                coordinate.width().toFloat().div(originalWidth).times(toTransform.width)
                    .toInt(),
                coordinate.height().toFloat().div(originalHeight).times(toTransform.height)
                    .toInt()
            )
        } else {
            // A zero-sized rect or original gives no usable crop, so the bitmap passes through
            // unchanged.
            toTransform
        }
    }
    override fun hashCode(): Int {
        return buildCacheKey().hashCode()
    }

    fun buildCacheKey(): String {
        return RectCropTransformation::class.java.name +
                "key=" + key +
                "width=" + coordinate.width() +
                "height=" + coordinate.height() +
                "x=" + coordinate.left +
                "y=" + coordinate.top +
                "originalWidth=" + originalWidth +
                "originalHeight=" + originalHeight
    }
}
