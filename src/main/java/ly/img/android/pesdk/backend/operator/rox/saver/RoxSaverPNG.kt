package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import androidx.annotation.Keep
import delegates.GlLazy
import ly.img.android.AppContext
import ly.img.android.opengl.PixelBuffer
import ly.img.android.opengl.canvas.GlRect2
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.BufferCache

/**
 * Saver for a single image as PNG: renders the crop of the edited image at full resolution and
 * writes it to the output uri of the export.
 */
@Keep
open class RoxSaverPNG @Keep constructor(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {

    private val saveState: EditorSaveState by lazy { stateHandler.obtainState(EditorSaveState::class.java) }
    private val transformSettings: TransformSettings by lazy { stateHandler.obtainState(TransformSettings::class.java) }

    private val copyShape by GlLazy(::GlRect2)
    private val copyProgram by GlLazy(::DefaultProgram)
    private val copyTexture by GlLazy { GlFrameBufferTexture(1, 1) }
    private val bufferCache = BufferCache<PixelBuffer>()

    private var exportRegion: MultiRect? = null

    /** The format the image is written in. */
    protected open val compressFormat: Bitmap.CompressFormat
        get() = Bitmap.CompressFormat.PNG

    /** The quality handed to the encoder, 0 to 100; PNG is lossless and ignores it. */
    protected open val compressQuality: Int
        get() = 100

    override fun startExport() {
        exportRegion = transformSettings.obtainCropRect()
    }

    override fun startChunkBench() {}

    override fun processChunk(fromThread: Int): ProcessResult {
        val region = exportRegion ?: return ProcessResult.DONE
        // The full resolution render may take several frames; until it is done nothing is written.
        val texture = requestTile(region) ?: return ProcessResult.INIT_PHASE
        val bitmap = PixelBuffer.createBitmap(readFrameBuffer(texture).readPixels(bufferCache))
        writeBitmap(bitmap)
        bitmap.recycle()
        updatePreviewTexture(texture)
        return ProcessResult.DONE
    }

    override fun interruptChunkBench() {}

    override fun finishingExport() {
        exportRegion?.recycle()
        exportRegion = null
        bufferCache.value = null
    }

    /** The texture as a frame buffer whose pixels can be read: itself, or a copy drawn from it. */
    private fun readFrameBuffer(texture: GlTexture): GlFrameBufferTexture {
        if (texture is GlFrameBufferTexture) return texture
        val copy = copyTexture
        copy.changeSize(texture.width, texture.height)
        copy.startRecord(true)
        copyShape.enable(copyProgram)
        copyProgram.setImage(texture)
        copyShape.draw()
        copyShape.disable()
        copy.stopRecord()
        return copy
    }

    /** Writes the bitmap to the output uri of the export; without one nothing is written. */
    private fun writeBitmap(bitmap: Bitmap) {
        val outputUri = saveState.getOutputUri() ?: return
        AppContext.getContext().contentResolver.openOutputStream(outputUri)?.use {
            bitmap.compress(compressFormat, compressQuality, it)
        }
    }
}
