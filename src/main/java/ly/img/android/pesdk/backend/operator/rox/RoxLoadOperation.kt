package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import com.att.personalcloud.R
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.GlSourceTileTexture
import delegates.GlLazy
import delegates.GlVar
import ly.img.android.opengl.textures.copyFrom
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import kotlin.math.roundToInt

/** This Operation uploads and holds a video or image */
open class RoxLoadOperation : RoxGlOperation() {

  companion object {
    /** Square preview texture of 72dp, created in [glSetup]. */
    var previewTexture: GlFrameBufferTexture? by GlVar {
      null
    }
  }

  /** True after a frame was served directly by [sourceTextureAsRequestedOrNull]. */
  private var sourceTextureFound = false

  private lateinit var sourceTileTexture: GlSourceTileTexture
  private var released = false
  /** True if the loaded source is an image. */
  private var sourceIsImage = false

  private val loadStateHandler by lazy { stateHandler.o(LoadState::class.java) }
  private val loadSettingsHandler by lazy { stateHandler.o(LoadSettings::class.java) }

  private val editorSaveStateHandler by lazy { stateHandler.o(EditorSaveState::class.java) }

  override val estimatedMemoryConsumptionFactor = 1f

  private val previewShape by GlLazy<GlRect> {
    GlRect()
  }

  private var firstLoadPending = true

  /** The texture the loaded source is rendered into; one per operation, resized per request. */
  private val outputTexture by GlLazy { GlFrameBufferTexture(1, 1) }

  private fun obtainOutputTexture(width: Int, height: Int): GlFrameBufferTexture =
      outputTexture.also { it.changeSize(width, height) }

  /**
   * Renders the loaded source into a texture with the size of the [requested] model.
   * In preview requests the [previewTexture] is updated as well.
   */
  override fun doOperation(requested: CompositionModel): GlTexture? {

    // try to read the requested texture to render
    val requestedTextureAsTexture = sourceTextureAsRequestedOrNull(requested)

    if (requestedTextureAsTexture != null) {
      sourceTextureFound = true
      if (requested.isPreviewMode) {
        previewTexture?.let { thumbTexture ->
          val from =
              MultiRect.obtainInt(0, 0, requested.width, requested.height)
          // Crops the requested area to a centered square of its shorter side, e.g. 1920x1080
          // becomes 1080x1080, to fit the square preview texture.
          val size = minOf(from.width(), from.height())
          from.setSize(size, size)
          thumbTexture.copyFrom(
              requestedTextureAsTexture,
              from,
              requested.width,
              requested.height,
              0,
              true,
              0
          )

          // The region object is handed back with recycle() once it has been used.
          from.recycle()
        }
      }

      return requestedTextureAsTexture
    }

    if (!requested.isPreviewMode) {
      // A non-preview request of a video is not final, so the result is flagged incomplete even
      // before rendering.
      if (!sourceIsImage) flagAsIncomplete()
    }

    // the previous frame came from the source texture, so re-evaluate the tile texture
    if (sourceTextureFound) {
      sourceTextureFound = false

      // The source counts as an image only when the tile texture reports true for isDecoded() and the load
      // state says IMAGE. This is re-checked after the source texture stopped serving frames.
      sourceIsImage = sourceTileTexture.isDecoded() && when (loadStateHandler.getSourceType()) {
        LoadState.SourceType.IMAGE -> true
        else -> false
      }
    }

    if (requested.isPreviewMode != true) {
      // Non-preview requests re-upload the source when isDecoded() reports false. Preview requests only
      // clear the released flag instead.
      if (sourceTileTexture.isDecoded() != true) {
        uploadImageToTexture()
      }
    } else if (released) {
      released = false
    }

    val outputTextureBufferData = obtainOutputTexture(
        requested.width,
        requested.height
    )
    outputTextureBufferData.setTextureParams(
        GL_LINEAR,
        GL_LINEAR,
        GL_CLAMP_TO_EDGE,
        GL_CLAMP_TO_EDGE
    )

    // now check if the texture load worked and read to the output buffer
    if (!sourceTileTexture.drawRegion(
            requested.region,
            outputTextureBufferData,
            !requested.isPreviewMode
        )) {
      flagAsIncomplete()
    } else {

      // The load state is notified only once per upload: uploadImageToTexture re-arms this flag,
      // and video sources never reach it.
      if (firstLoadPending && sourceIsImage) {
        firstLoadPending = false
        loadStateHandler.notifySourcePreloaded()
      }

    }

    if (requested.isPreviewMode) {
      previewTexture?.let { thumbTexture ->
        val from =
            MultiRect.obtainCopy(requested.region)
        val size = minOf(from.width(), from.height())
        from.setSize(size, size)
        sourceTileTexture.drawRegion(from, thumbTexture, false)

        from.recycle()
      }
    }

    if (!canCache) {
      flagAsDirty()
    }

    return outputTextureBufferData
  }

  override fun glSetup(): Boolean {
    if (!::sourceTileTexture.isInitialized) {
      val videoTileTexture = GlSourceTileTexture()
      videoTileTexture.setImageListener {
        // A tile texture update marks this operation dirty unless the editor save state reports
        // true for isExporting.
        if (editorSaveStateHandler.isExporting.not()) {
          flagAsDirty()
        }
      }

      // setup the frame render texture
      this.sourceTileTexture = videoTileTexture


      // The preview texture is 72dp square, e.g. 72 * 2.625 = 189 px on each side.
      previewTexture = GlFrameBufferTexture(
          (72f * uiDensity).roundToInt(),
          (72f * uiDensity).roundToInt()
      ).also {
        it.setTextureParams(
            GL_LINEAR,
            GL_LINEAR,
            GL_CLAMP_TO_EDGE,
            GL_CLAMP_TO_EDGE
        )
      }

    }

    // Setup reports success only when the load state reports a source (hasSource). In that case the source
    // is uploaded right away.
    return if (loadStateHandler.hasSource()) {
      uploadImageToTexture()
      true
    } else false
  }

  override fun onRelease() {
    super.onRelease()
    // The flag is cleared on the next preview request after release.
    released = true
  }

  /**
   * Loads the current source of the [LoadSettings] into the tile texture, or the broken file
   * image if the source is broken. Also called on EditorShowState.IMAGE_RECT events.
   */

  @OnEvent(value = ["EditorShowState.IMAGE_RECT"], doInitCall = false, ignoreReverts = true)
  open fun uploadImageToTexture() {
    if (!::sourceTileTexture.isInitialized) return
    // Without an image source from the load settings, the tile texture keeps its current content.
    val imageSource = loadSettingsHandler.getSourceUri() ?: return

    when (loadStateHandler.getSourceType()) {
      LoadState.SourceType.BROKEN -> {
        sourceTileTexture.loadSource(
            ImageSource.create(
                R.drawable.imgly_broken_or_missing_file
            )
        )
      }
      // Video frames are not uploaded here, so the tile texture is left as it is.
      LoadState.SourceType.VIDEO -> {
        sourceIsImage = false
      }
      else -> {
        sourceIsImage = true

        sourceTileTexture.loadSource(
            ImageSource.create(imageSource)
        )

        // Still images can be cached. When canCache stays false, doOperation flags this operation
        // dirty on every pass.
        canCache = true
      }
    }

    firstLoadPending = true

  }
}
