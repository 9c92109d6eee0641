package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/**
 * A 2D texture holding a bitmap. The bitmap is uploaded when the texture exists in the GL
 * context, at once or when it is made.
 */
open class GlImageTexture : GlTexture(GLES20.GL_TEXTURE_2D) {

    private var width = 1
    private var height = 1
    private var pendingBitmap: Bitmap? = null
    private var allocated = false

    override fun getWidth(): Int = width

    override fun getHeight(): Int = height

    /** Replaces the texture content and size with the bitmap. */
    fun setBitmap(bitmap: Bitmap) {
        width = bitmap.width
        height = bitmap.height
        allocated = false
        upload(bitmap)
    }

    /**
     * Replaces the texture content with the bitmap; a bitmap of the same size is written into the
     * existing texture storage.
     */
    fun updateBitmap(bitmap: Bitmap) {
        if (!allocated || bitmap.width != width || bitmap.height != height) {
            setBitmap(bitmap)
        } else {
            upload(bitmap)
        }
    }

    private fun upload(bitmap: Bitmap) {
        if (!isReady()) {
            // Uploaded when the texture is made.
            pendingBitmap = bitmap
            return
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId())
        if (allocated) {
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
        } else {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            allocated = true
        }
        pendingBitmap = null
    }

    override fun initTexture(textureId: Int) {
        super.initTexture(textureId)
        allocated = false
        val bitmap = pendingBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            allocated = true
            pendingBitmap = null
        }
    }

    override fun onRelease() {
        allocated = false
        super.onRelease()
    }

    companion object {
        /** A texture with default (linear, clamped) parameters. */
        @JvmStatic
        fun create(): GlImageTexture = GlImageTexture()

        /** A texture with linear filtering, clamped at the edges. */
        fun LINEAR(): GlImageTexture {
            val texture = GlImageTexture()
            texture.setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
            return texture
        }
    }
}
