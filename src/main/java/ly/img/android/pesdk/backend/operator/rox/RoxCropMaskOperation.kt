/*
 * Returns the source texture for a request, or a copy of it with a crop mask drawn into a frame
 * buffer texture. The mask is drawn only when the current aspect shows a grid, the transform
 * settings are not current, and either the aspect is mirrored or the request is muted. The crop
 * rectangle, transformed by the request, gives the mask center and radius. The editor image
 * rectangle gives the geometry.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import ly.img.android.opengl.programs.GlProgramCropMask
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import kotlin.math.min

class RoxCropMaskOperation : RoxGlOperation() {

  override val estimatedMemoryConsumptionFactor: Float = 1f
  private val cropMaskProgram by SetupInit { GlProgramCropMask() }
  private val transformSettings by lazy { stateHandler.getState(TransformSettings::class.java) }
  private val editorShowState by lazy { stateHandler.getState(EditorShowState::class.java) }

  /**
   * Created at 1x1 and resized to the source before each draw, with linear filtering and edges
   * clamped.
   */
  private val frameBufferTexture by SetupInit {
    GlFrameBufferTexture(1, 1).apply {
      setTextureParams(GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE)
    }
  }

  /**
   * A change of aspect or the start of an export marks the operation dirty, so the mask is drawn
   * again; the override only forwards to super.
   */
  @OnEvent("TransformSettings.ASPECT", "ProgressState.EXPORT_START")
  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  override fun doOperation(requested: CompositionModel): GlTexture {
    val sourceRequest = OperationModel.obtain(requested)
    val sourceResult = requestSourceAsTexture(sourceRequest)
    // The request is recycled as soon as the source texture is fetched, so it must not be used
    // after this.
    sourceRequest.recycle()
    val currentAspect = transformSettings.currentAspect

    if (!currentAspect.isShowGrid) {
      return sourceResult
    } else if ((currentAspect.isMirrored || requested.isMuted) &&
      !transformSettings.isCurrent
    ) {
      val cropRectInWorldValues = transformSettings.obtainTransformedCropRect(requested.transformation)
      val showImageRect = MultiRect.obtainCopy(editorShowState.imageRect)
      val cropCenterX = cropRectInWorldValues.centerX()
      val cropCenterY = cropRectInWorldValues.centerY()

      // Half the shorter crop side minus half a unit: a 400 by 300 crop gives 149.5.
      val innerRadius = (min(cropRectInWorldValues.width(),
        cropRectInWorldValues.height()) / 2f) - 0.5f

      frameBufferTexture.setSizeFrom(sourceResult)

      // Draw the crop mask
      try {
        // Both catch blocks only print, so a failed draw still returns the frame buffer texture.
        frameBufferTexture.startRecord(0, true)
        cropMaskProgram.bindTextureId(sourceResult.textureIdNotNull)

        try {
          cropMaskProgram.apply {
            useProgram()
            setGeometry(requested.bounds, showImageRect, frameBufferTexture.width, frameBufferTexture.height)
            // Each 0 to 255 channel of the color int is scaled to 0 to 1, so alpha 255 gives 1 and
            // alpha 0 gives 0.
            transformSettings.cropMaskColor.let {
              setColor(
                Color.red(it) / 255f, Color.green(it) / 255f,
                Color.blue(it) / 255f, Color.alpha(it) / 255f)
            }
            setViewport(frameBufferTexture.width, frameBufferTexture.height)
            setRadius(innerRadius)
            setOpacity(1f)
            setCenter(cropCenterX, cropCenterY)
            bindImage(sourceResult)
            draw()
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        // Restores the frame buffer and viewport that were bound before startRecord.
        frameBufferTexture.stopRecord()
      }

      // The copied rect is recycled after drawing, and because the exceptions are caught, this
      // line runs even if drawing fails.
      showImageRect.recycle()
      return frameBufferTexture
    }
    // The grid is shown but neither mask condition is met, so the source passes through unchanged.
    return sourceResult
  }
}
