package com.minonia.syncdrive.android.image.util

import android.graphics.Bitmap
import android.graphics.Rect
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.graphics.BitmapUtils
import java.security.MessageDigest
import kotlin.math.max

/**
 * Used to crop image around found faces and used to prevent faces cropped out
 */

class FaceCropTransformation(
    private val log: Logger2,
    private val bitMapUtils: BitmapUtils,
    private val key: Int,
    private val originalWidth: Int,
    private val originalHeight: Int,
    private val faceCoordinate: Rect
) : BitmapTransformation() {

    /**
     * Glide caches by this key, so every field that changes the output must appear in buildKey;
     * equals and hashCode use the same string.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(buildKey().toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return (other is FaceCropTransformation) && (buildKey() == other.buildKey())
    }

    /**
     * Scales the bitmap to fill outWidth x outHeight, then crops, shifting the crop window so the
     * face stays inside.
     */
    override fun transform(bitmapPool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        var result = toTransform

        // Can not adjust crop area if face coordinates are empty
        if (faceCoordinate.width() == 0 || faceCoordinate.height() == 0) return result
        // Guards the faceScale divisions below against division by zero.
        if (originalWidth == 0 || originalHeight == 0) return result
        if (toTransform.width == 0 || toTransform.height == 0) return result

        val tag = TAG
        log.b(tag, "transform, width = $outWidth, height = $outHeight, originalWidth = $originalWidth, originalHeight = $originalHeight, bitmap.width = ${toTransform.width}, bitmap.height = ${toTransform.height}")
        log.b(tag, "transform, face = $faceCoordinate")

        val scaleX = outWidth.toFloat() / toTransform.width
        // The face rect is in original-image coordinates, so it is scaled from
        // originalWidth/originalHeight, not from the bitmap size.
        val faceScaleX = outWidth.toFloat() / originalWidth

        val scaleY = outHeight.toFloat() / toTransform.height
        val faceScaleY = outHeight.toFloat() / originalHeight

        log.b(tag, "transform, scaleX = $scaleX, faceScaleX = $faceScaleX, scaleY = $scaleY, faceScaleY = $faceScaleY")

        // Exact float comparison; any tiny ratio difference still goes through scale and crop.
        if (scaleX == scaleY) { // Width and height ratios are same, no need to change anything
            return toTransform
        }

        // Example: bitmap 400x200, out 100x100, original 800x400. scaleX 0.25, scaleY 0.5, so
        // scale 0.5 gives 200x100. faceScale is 0.25, so face centerX 600 maps to 150. 200 - 150
        // <= 50, so left = 100 and the crop ends at the right edge.
        val scale = max(scaleX, scaleY) // scale to fill the target size
        val faceScale = max(faceScaleX, faceScaleY) // scale to fill the target size for face

        val scaledHeight = scale * toTransform.height
        val scaledWidth = scale * toTransform.width
        var left = 0f
        var top = 0f

        if (scaleX < scaleY) {
            // Scaled image is wider than needed

            // Here we need to shift the scaled image to make sure that location where face was detected is included
            val faceCenterX = faceScale * faceCoordinate.exactCenterX()

            // If face was detected at left part of image, use left edge of the image as left edge of crop area
            left = if (faceCenterX <= scaledWidth / 2) 0f
            // If face was detected at right part of the image, use right edge of the image as right edge of crop area
            else if ((scaledWidth - faceCenterX) <= (outWidth / 2)) max(0f, scaledWidth - outWidth)
            // If face was detected at middle of iamge try to keep face in center of crop area
            else max(0f, faceCenterX - (outWidth / 2f))

        } else { // scaleX > scaleY
            // Scaled image is higher than needed

            // Here we need to shift the scaled image to make sure that location where face was detected is included
            val faceCenterY = faceScale * faceCoordinate.exactCenterY()

            // If face was detected at top part of image, use top edge of the image as top edge of crop area
            top = if (faceCenterY <= scaledHeight / 2) {
                // A face in the top half but lower than outHeight is centred rather than anchored
                // to the top edge.
                if (faceCenterY > outHeight) {
                    (faceCenterY - (outHeight / 2f))
                } else 0f
            } else if ((scaledHeight - faceCenterY) <= (outHeight / 2f)) max(0f, scaledHeight - outHeight)
            else max(0f, faceCenterY - (outHeight / 2f))
        }

        log.b(tag, "transform, createScaledBitmap, faceCenterX = ${faceScale * faceCoordinate.exactCenterX()}, faceCenterY = ${faceScale * faceCoordinate.exactCenterY()}, left = $left, top = $top")
        log.b(tag, "transform, createScaledBitmap, width = $scaledWidth, height = $scaledHeight")
        log.b(tag, "transform, createBitmap, left = $left, top = $top, width = $outWidth, height = $outHeight")

        // Filtering is off. Sizes are truncated to Int, as are left and top below.
        val resultBitmap = Bitmap.createScaledBitmap(
            toTransform,
            scaledWidth.toInt(),
            scaledHeight.toInt(), false)

        result = BitmapUtils.cropBitmap(resultBitmap, left.toInt(), top.toInt(), outWidth, outHeight)

        return result
    }

    /**
     * The output size is not in this key; only the constructor values are.
     */
    fun buildKey() : String {
        return FaceCropTransformation::class.java.name + "key=" + key + "width=" + faceCoordinate.width() + "height=" + faceCoordinate.height() + "x=" + faceCoordinate.left + "y=" + faceCoordinate.top + "originalWidth=" + originalWidth + "originalHeight=" + originalHeight
    }

    override fun hashCode(): Int {
        return buildKey().hashCode()
    }

    companion object {
        private val TAG = FaceCropTransformation::class.java.simpleName + " - "
    }
}
