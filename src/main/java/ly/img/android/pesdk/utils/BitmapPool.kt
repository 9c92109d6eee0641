package ly.img.android.pesdk.utils

import android.graphics.Bitmap

/**
 * Hands out bitmaps for drawing.
 */
class BitmapPool private constructor() {

    /** A new bitmap of the given size and config. */
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    companion object {
        private val instance = BitmapPool()

        /** The shared pool. */
        @JvmStatic
        fun get(): BitmapPool = instance
    }
}
