/*
 * Renders the source into an offscreen framebuffer texture through the clarity shader whenever the
 * clarity setting is non-zero. Besides the clarity strength and the size of one texel, the shader
 * gets a color matrix derived from clarity, which lowers saturation and raises contrast as clarity
 * grows. The clarity event marks the operation for re-rendering.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.opengl.GLES30
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.opengl.programs.GlProgramClarity
import ly.img.android.pesdk.utils.ColorMatrixUtils

class RoxClarityOperation : RoxGlOperation() {

  private val clarityProgram by SetupInit { GlProgramClarity() }
  private val frameBufferTexture by SetupInit {
    GlFrameBufferTexture(1, 1).also {
      it.setTextureParams(
          GLES30.GL_LINEAR,
          GLES30.GL_LINEAR,
          GLES30.GL_CLAMP_TO_EDGE,
          GLES30.GL_CLAMP_TO_EDGE
      )
    }
  }

  private val settingsState by lazy { stateHandler.obtainState(ColorAdjustmentSettings::class.java) }
  private inline val settings get() = settingsState

  private val colorMatrix = ColorMatrix()

  override fun doOperation(requested: CompositionModel): GlTexture {
    val parentRequest = OperationModel.obtain(requested)
    val sourceTexture = requestSourceAsTexture(parentRequest)
    parentRequest.recycle()
    // Only an exact 0 skips the pass; any other value, positive or negative, renders.
    if (settings.clarity == 0f) {
      return sourceTexture
    }
    val targetTexture = frameBufferTexture
    targetTexture.setSizeFrom(sourceTexture)

    try {
      targetTexture.startRecord(0, true)
      val clarity = settings.clarity
      val program = clarityProgram.apply {
        useProgram()
        setImage(sourceTexture)
        // The texel size is taken from the source texture's width and height.
        setPixelDimension(1f / sourceTexture.width, 1f / sourceTexture.height)
        setClarity(clarity)
        // The shared matrix is reset on each pass so transforms from earlier passes do not
        // accumulate.
        colorMatrix.reset()

        colorMatrix.postConcat(run {
          val saturationMatrix = ColorMatrix()
          // Saturation falls as clarity rises: clarity 1 gives factor 0.7, and clarity -1 gives
          // 1.3.
          saturationMatrix.setSaturation(1f + -0.3f * clarity)
          saturationMatrix
        })

        // Contrast is a tenth of clarity and is applied after the saturation change; clarity 1
        // passes 0.1.
        colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(clarity * 0.1f))

        setColorMatrix(colorMatrix)
      }
      program.draw()

    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    } finally {
      // Recording is stopped in finally even if a setter or draw throws; errors are only printed,
      // and the framebuffer is returned anyway.
      targetTexture.stopRecord()
    }
    return frameBufferTexture

  }

  @OnEvent("ColorAdjustmentSettings.CLARITY")
  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  override val estimatedMemoryConsumptionFactor = 1f
}
