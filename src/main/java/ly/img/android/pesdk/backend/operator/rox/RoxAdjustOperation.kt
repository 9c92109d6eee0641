/*
 * Renders the source image into an offscreen framebuffer texture through the adjustment shader,
 * unless the color adjustment settings are disabled. Blacks, whites, temperature, gamma, shadows
 * and highlights go to the shader as separate values. Exposure, saturation, contrast and
 * brightness are folded into one color matrix by buildColorMatrix. The preview-dirty event marks
 * the operation for re-rendering.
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
import ly.img.android.pesdk.backend.opengl.programs.GlProgramAdjust
import ly.img.android.pesdk.utils.ColorMatrixUtils

class RoxAdjustOperation : RoxGlOperation() {

  private val adjustProgram by SetupInit { GlProgramAdjust() }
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
    // When disabled, the source texture is passed through, so no shader pass or framebuffer resize
    // happens.
    if (!settings.isEnabled) {
      return sourceTexture
    }
    val targetTexture = frameBufferTexture
    // The framebuffer starts at 1x1 and is resized to the source on every pass, so the output
    // keeps the input's size.
    targetTexture.setSizeFrom(sourceTexture)

    try {
      targetTexture.startRecord(0, true)
      val program = adjustProgram.apply {
        useProgram()
        setImage(sourceTexture)
        setBlacks(settings.blacks)
        setWhites(settings.whites)
        setTemperature(settings.temperature)
        setGamma(settings.gamma)
        setShadows(settings.shadow)
        setHighlights(settings.highlight)
        buildColorMatrix(settings, colorMatrix)
        setColorMatrix(colorMatrix)
      }
      program.draw()

    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    } finally {
      // Recording is stopped in finally, so it ends even when a setter or draw throws; the
      // exception is only printed, and the framebuffer is still returned.
      targetTexture.stopRecord()
    }
    return frameBufferTexture

  }

  @OnEvent("ColorAdjustmentSettings.PREVIEW_DIRTY")
  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  companion object {
    @JvmStatic
    fun buildColorMatrix(settings: ColorAdjustmentSettings, matrix: ColorMatrix) {
      // The matrix is reset first because callers such as doOperation reuse one instance across
      // passes.
      matrix.reset()
      val exposure = settings.exposure
      val contrast = settings.contrast
      val saturation = settings.saturation
      val brightness = settings.brightness

      run {
        // Exposure is in stops: exposure 1 gives e = 2, doubling red, green and blue while alpha
        // keeps factor 1; exposure 0 gives the identity.
        val e = Math.pow(2.0, exposure.toDouble()).toFloat()
        val translate = floatArrayOf(
            e, 0f, 0f, 0f, 0f,
            0f, e, 0f, 0f, 0f,
            0f, 0f, e, 0f, 0f,
            0f, 0f, 0f, 1f, 0f)
        matrix.postConcat(ColorMatrix(translate))
      }

      run {
        // Saturation is stored relative to zero, so 0 maps to factor 1 (unchanged) and -1 maps to
        // factor 0 (grayscale).
        val actualSaturation = 1 + saturation
        val saturationMatrix = ColorMatrix()
        saturationMatrix.setSaturation(actualSaturation)
        matrix.postConcat(saturationMatrix)
      }

      // postConcat applies each new matrix after the previous ones, so contrast and then
      // brightness act on colors that are already exposed and saturated.
      matrix.postConcat(ColorMatrixUtils.createContrastMatrix(contrast))
      matrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(brightness))
    }
  }

  override val estimatedMemoryConsumptionFactor = 1f
}
