/*
 * Applies a sharpen filter as one GL step. It requests the source texture and returns it unchanged
 * when sharpness is zero. Otherwise it renders the source through the sharpen program into its own
 * framebuffer texture, sized like the source, and returns that texture. Sharpness change events
 * mark the step dirty so it runs again.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import delegates.GlLazy
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.opengl.programs.EmptySharpenProgram

class RoxSharpnessOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor: Float = 1f
    private val sharpnessProgram by GlLazy {
        EmptySharpenProgram()
    }

    /**
     * Created at one by one pixel and resized to the source on every run; it uses linear filtering
     * with clamped edges.
     */
    private val frameBufferTexture by GlLazy {
        GlFrameBufferTexture(1, 1).apply {
            setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    private val colorAdjustmentSettings: ColorAdjustmentSettings by lazy {
        stateHandler.getStateModel(
            ColorAdjustmentSettings::class.java) as ColorAdjustmentSettings
    }

    @OnEvent("ColorAdjustmentSettings.SHARPNESS")
    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    override fun doOperation(requested: CompositionModel): GlTexture {
        val sourceRequest = OperationModel.obtain(requested)
        val sourceTexture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()

        // Only an exact zero skips the pass, and returning the source avoids an extra render.
        if (colorAdjustmentSettings.sharpness == 0f) {
            return sourceTexture
        }

        with(frameBufferTexture) {
            setSizeFrom(sourceTexture)
            try {
                startRecord(0, true)
                with(sharpnessProgram) {
                    useProgram()
                    bindImageTexture(sourceTexture)
                    // The pixel step is the reciprocal of the requested size, for example 0.001
                    // for a width of 1000; it uses the requested size, not the texture size.
                    setPixelDimension(1.0f / requested.width, 1.0f / requested.height)
                    setSharpness(colorAdjustmentSettings.sharpness)
                    draw()
                    unbind()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                stopRecord()
            }
        }

        return frameBufferTexture
    }
}
