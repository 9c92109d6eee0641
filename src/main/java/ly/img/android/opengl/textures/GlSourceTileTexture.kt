package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.graphics.RectF
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The editor's source image as a texture that is drawn region by region: the image of an
 * [ImageSource] is decoded off the GL thread, then each request copies the part of the image it
 * needs into its frame buffer.
 */
class GlSourceTileTexture : GlObject() {

    @Volatile
    private var source: ImageSource? = null

    /** The whole image, decoded to fit the texture size limit; null while it is being decoded. */
    @Volatile
    private var imageBitmap: Bitmap? = null
    private var uploadedBitmap: Bitmap? = null

    @Volatile
    private var updateListener: (() -> Unit)? = null

    private val imageTexture = GlImageTexture.LINEAR()
    private val regionTexture = GlImageTexture.LINEAR()
    private val shape = GlRect()
    private val program = DefaultProgram()
    private val imageRect = RectF()

    /** True once the image of the source is decoded and can be drawn. */
    fun isDecoded(): Boolean = imageBitmap != null

    /**
     * Draws the [region] of the image, in image pixels, into the whole [target]. With
     * [fullResolution] the region is decoded from the source at its own size, otherwise it is taken
     * from the whole image as decoded to fit the texture size limit. False while the image is not
     * decoded yet.
     */
    fun drawRegion(region: MultiRect, target: GlFrameBufferTexture, fullResolution: Boolean): Boolean {
        val imageSource = source ?: return false
        val bitmap = imageBitmap ?: return false
        imageRect.set(0f, 0f, imageSource.width.toFloat(), imageSource.height.toFloat())

        val texture: GlImageTexture
        val textureRect: RectF
        if (fullResolution) {
            val part = imageSource.getBitmap(imageRect, region) ?: return false
            regionTexture.setBitmap(part)
            texture = regionTexture
            textureRect = region
        } else {
            if (uploadedBitmap !== bitmap) {
                imageTexture.setBitmap(bitmap)
                uploadedBitmap = bitmap
            }
            texture = imageTexture
            textureRect = imageRect
        }

        target.startRecord(true)
        shape.setShape(region, null, region)
        shape.setTextureShape(region, null, textureRect)
        shape.enable(program)
        program.setImage(texture)
        shape.draw()
        shape.disable()
        target.stopRecord()
        return true
    }

    /** The listener is told each time a newly decoded image can be drawn. */
    fun setImageListener(listener: () -> Unit) {
        updateListener = listener
    }

    /** Takes the image of the source; it is decoded in the background, until then nothing is drawn. */
    fun loadSource(imageSource: ImageSource) {
        source = imageSource
        imageBitmap = null
        ThreadUtils.runInBackground(Runnable {
            val limit = GlTexture.getTextureSizeLimit()
            val bitmap = imageSource.getBitmap(limit, limit, true)
            // A source replaced meanwhile keeps the newer one.
            if (source === imageSource && bitmap != null) {
                imageBitmap = bitmap
                updateListener?.invoke()
            }
        })
    }

    override fun onRebound() {
        super.onRebound()
        imageTexture.reboundGlContext()
        regionTexture.reboundGlContext()
        shape.reboundGlContext()
        program.reboundGlContext()
        uploadedBitmap = null
    }

    override fun onRelease() {
        imageTexture.releaseGlContext()
        regionTexture.releaseGlContext()
        shape.releaseGlContext()
        program.releaseGlContext()
        uploadedBitmap = null
    }
}
