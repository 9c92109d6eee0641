/*
 * Applies the filter chosen in the filter settings to the source texture and returns the result in
 * a frame buffer texture sized like the source. A LUT filter is drawn with the 3D LUT program, a
 * value filter with the duo tone program and a filter effect with the hatch program. Only the LUT
 * and duo tone programs use the settings' intensity. The last used filter is cached, so the LUT
 * bitmap is uploaded only when the filter changes, and glSetup clears that cache. Any other
 * filter, or none, leaves the source unchanged.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.filter.FilterBase
import ly.img.android.pesdk.backend.filter.FilterEffect
import ly.img.android.pesdk.backend.filter.LutFilter
import ly.img.android.pesdk.backend.filter.ValueFilter
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut
import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone
import ly.img.android.pesdk.backend.opengl.programs.GlProgramHatch
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import kotlin.math.min

class RoxFilterOperation : RoxGlOperation() {

  override val estimatedMemoryConsumptionFactor: Float = 1f
  private val lutProgram by SetupInit { GlProgram3DLut() }
  private val hatchProgram by SetupInit { GlProgramHatch() }
  private val duoToneProgram by SetupInit { GlProgramDuoTone() }
  private val filterSettings by lazy { stateHandler.getState(FilterSettings::class.java) }
  /**
   * The last supported filter that was drawn, or null when none is active; it is compared with the
   * settings filter by equality.
   */
  private var currentFilter: FilterBase? = null
  private val frameBufferTexture by SetupInit {
    GlFrameBufferTexture(1, 1).apply {
      setTextureParams(GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE)
    }
  }
  /**
   * Sampled without interpolation (nearest) and clamped at the edges; filled from the bitmap of
   * the current LutFilter.
   */
  private val lutTexture by SetupInit {
    GlImageTexture().apply {
      setTextureParams(GL_NEAREST, GL_NEAREST, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE)
    }
  }

  /**
   * Clearing the cache makes the next draw treat the filter as changed, so the LUT bitmap is
   * loaded again.
   */
  override fun glSetup(): Boolean {
    currentFilter = null
    return true
  }

  /**
   * A change of filter or intensity marks the operation dirty, so it is drawn again.
   */
  @OnEvent("FilterSettings.FILTER", "FilterSettings.INTENSITY")
  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  override fun doOperation(requested: CompositionModel): GlTexture {
    val sourceRequest = OperationModel.obtain(requested)
    val requestSourceAsTexture = requestSourceAsTexture(sourceRequest)
    sourceRequest.recycle()
    val nextFilter = filterSettings.filter

    if (currentFilter != nextFilter) {
      currentFilter = nextFilter

      if (nextFilter is LutFilter) {
        lutTexture.setBitmap(nextFilter.lutBitmap)
      } else if (!(nextFilter is FilterEffect || nextFilter is ValueFilter)) {
        currentFilter = null
      }
    }

    if (currentFilter != null) {
      frameBufferTexture.setSizeFrom(requestSourceAsTexture)

      // Process filter
      try {
        frameBufferTexture.startRecord(0, true)
        // Binding the filter to a local val allows the smart casts; branches are tried in order,
        // so the first matching type wins.
        when (val nextCurrentFilter = currentFilter) {
          is LutFilter -> {
            lutProgram.bindTextureId(requestSourceAsTexture.textureIdNotNull)
            lutProgram.apply {
              useProgram()
              bindLutTexture(lutTexture)
              setLutHeight(nextCurrentFilter.height)
              setLutWidth(nextCurrentFilter.width)
              setIntensity(filterSettings.intensity)
              setTextureSize(nextCurrentFilter.textureSize)
              bindImage(requestSourceAsTexture)
              draw()
            }
          }

          is ValueFilter -> {
            duoToneProgram.bindTextureId(requestSourceAsTexture.textureIdNotNull)
            duoToneProgram.apply {
              useProgram()
              setPrimary(nextCurrentFilter.primary)
              setSecondary(nextCurrentFilter.secondary)
              setIntensity(filterSettings.intensity)
              bindImage(requestSourceAsTexture)
              draw()
            }
          }

          is FilterEffect -> {
            hatchProgram.bindTextureId(requestSourceAsTexture.textureIdNotNull)
            hatchProgram.apply {
              useProgram()
              // The smaller of the source width and height divided by 60; with sizes 120 and 90 the
              // delta is 1.5.
              setDelta(min(requestSourceAsTexture.width, requestSourceAsTexture.height) / 60f)
              // The source texture size is passed as width and height.
              setWidth(requestSourceAsTexture.width.toFloat())
              setHeight(requestSourceAsTexture.height.toFloat())
              bindImage(requestSourceAsTexture)
              draw()
            }
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        frameBufferTexture.stopRecord()
      }

      // The frame buffer is returned even when drawing threw, since the catch only prints.
      return frameBufferTexture
    }

    return requestSourceAsTexture
  }
}
