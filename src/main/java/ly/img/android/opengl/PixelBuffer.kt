package ly.img.android.opengl

import android.graphics.Bitmap
import android.graphics.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The RGBA pixels read back from a GL frame buffer, width x height, rows from the bottom up as GL
 * gives them.
 */
class PixelBuffer(val width: Int, val height: Int) {

    /** Four bytes a pixel: red, green, blue, alpha (premultiplied). */
    val buffer: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())

    /** Whether this buffer holds width x height pixels. */
    fun hasSize(width: Int, height: Int) = this.width == width && this.height == height

    companion object {
        /** The pixels as a bitmap, its rows turned top down. */
        @JvmStatic
        fun createBitmap(pixels: PixelBuffer): Bitmap {
            val raw = Bitmap.createBitmap(pixels.width, pixels.height, Bitmap.Config.ARGB_8888)
            pixels.buffer.position(0)
            raw.copyPixelsFromBuffer(pixels.buffer)
            val flipped = Bitmap.createBitmap(
                raw, 0, 0, pixels.width, pixels.height, Matrix().apply { preScale(1f, -1f) }, false
            )
            if (flipped !== raw) {
                raw.recycle()
            }
            return flipped
        }
    }
}
