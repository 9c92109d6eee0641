/*
 * Draws a text sticker as an OpenGL layer. A TextLayout lays out the text, a canvas-backed texture
 * receives the rendered text, and the sticker shader program draws that texture as a quad.
 * setupInits rebuilds the layout and font size from TextLayerSettings, then hands off to
 * scheduleRender, which decides whether the texture must be rendered again, either on the calling
 * thread or on a background thread. That thread posts uiFinishRedrawRunnable, which replays any
 * setupInits request that arrived while a render was pending. Touch input moves, rotates and
 * scales the text through LayerRect states with snapping and writes the results back to the
 * settings. fillBounds must run first, because until it sets isLayoutReady, setupInits does
 * nothing and initialize returns false.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.textures.CanvasTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.base.GlLayerBase
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.ChunkPool
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.LayerSnapGuides
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.text.TextLayout
import ly.img.android.pesdk.ui.layer.EdgeUIElement
import ly.img.android.pesdk.ui.layer.ArrowLayer
import ly.img.android.pesdk.utils.LayerRect
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchGesture
import ly.img.android.pesdk.utils.getFingerDistanceChange

/**
 * Also a StateChangeListener: it registers with its TextLayerSettings in onAttachedToUI and
 * unregisters in onDetachedFromUI, so onStateChanged only fires while attached to the UI.
 */
@SuppressLint("ViewConstructor")
@Suppress("PrivatePropertyName")
class TextGlLayer(stateHandler: StateHandler, settings: TextLayerSettings) :
  AbstractSpriteLayer(stateHandler, settings), StateChangeListener {

  /**
   * lastX and lastY hold the screen point the touch is pinned to while an edge element is held;
   * both are set from previousState's screen center.
   */
  private var lastX = 0f
  private var lastY = 0f
  /**
   * Set when the touched element is the ArrowLayer thumb; later move events then scale the text
   * instead of moving it.
   */
  private var isCornerDrag = false
  /**
   * True for the thumb and for any EdgeUIElement; while set, each move event has its mapped point
   * reset to lastX/lastY.
   */
  private var isEdgeElement = false
  /**
   * Set only by fillBounds; until then setupInits returns at once and initialize returns false.
   */
  private var isLayoutReady = false
  /**
   * Set by the render thread after a render pass; onRender clears it when the texture is not
   * ready, so the preview skips drawing until the next render.
   */
  private var isTextureRendered = false

  @Volatile
  private var isRequesting = false

  /**
   * True while a texture render is pending. The render thread's finally block clears it, as do
   * scheduleRender, onRelease and initialize.
   */
  @Volatile
  private var invalidText = false

  private val textSettings = settings
  /**
   * Lazy, so the state model is looked up only when first needed.
   */
  private val transformSettings: TransformSettings by lazy {
    stateHandler.getStateModel(TransformSettings::class.java)
  }
  private val loadState: LoadState by lazy {
    stateHandler.getStateModel(LoadState::class.java)
  }
  /**
   * Scratch state in which new screen sizes and positions are computed before they are read back
   * as relative values for textSettings.
   */
  private var measureState = LayerRect()
  /** The stage rect the layer was last measured in from fillBounds, before it has a view. */
  private val headlessStage = android.graphics.RectF()
  /**
   * Snapshot of the layer state, which onTouch updates when event.isFinished is set; move events
   * start from it.
   */
  private var previousState = LayerRect()
  /**
   * Holds the screen center and the relative size used as the pivot and base width for corner
   * scaling.
   */
  private var dragState = LayerRect()
  private var isImageSizeDirty = true
  /**
   * The factory clears isImageSizeDirty when it reads the source size from LoadState. The check
   * lambda looks at that flag and at whether the stored size is empty, so fillBounds can force a
   * new read by setting the flag.
   */
  private val _imageSize = SingletonReference<ImageSize>({ isImageSizeDirty || it.isEmpty }) {
    isImageSizeDirty = false
    loadState.getSourceSize()
  }

  // Array of Width Height
  private var textBitmapSizeReal = intArrayOf(0, 0)
  /**
   * Last requested texture size, compared in scheduleRender to decide whether a new render is
   * needed. A zero in either slot counts as empty and forces a render. textBitmapSizeReal gets the
   * same clamped values and is what the render thread reads.
   */
  private var textBitmapSize = intArrayOf(0, 0)
  /**
   * Shared between main-thread measuring and the render thread, which goes through lock() to read
   * a finished layout.
   */
  private val textLayout = TextLayout()
  /**
   * Its color is set from the sticker config on every drawText call.
   */
  private val backgroundPaint = Paint()
  /**
   * Handles drawn around the text. updateLayout positions them, and onTouch hit-tests them with
   * findNearestChild.
   */
  private val uiElementManager = ArrowLayer()
  /**
   * Snap guides built from the companion defaults; used both to draw snap lines and to snap
   * position and rotation during touch.
   */
  private val spriteLayer = LayerSnapGuides(
    defaultSize,
    defaultMarginLeft, defaultMarginTop, defaultMarginBottom,
    defaultMarginRight,
    defaultScalable, defaultRotatable, rotationSteps,
    stateHandler
  )

  /**
   * Created at 1x1 and resized to the needed pixel size before each render. Linear filtering and
   * clamp-to-edge wrapping are set once here.
   */
  private val glTexture: CanvasTexture by SetupInit {
    CanvasTexture(1, 1).apply {
      setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
    }
  }
  private val glLayerRect: GlLayerRect by SetupInit(::GlLayerRect)
  private val glProgramSticker: GlProgramStickerDraw by SetupInit(::GlProgramStickerDraw)

  // Prevents that the text texture is drawn twice at the same time
  private val lock = ReentrantLock()

  /**
   * Renders the current text layout into glTexture. run() is called directly for forced updates
   * and start() is used otherwise.
   */
  private val textRedrawThread = object : ThreadUtils.Thread(
    "TextRenderer${System.identityHashCode(this@TextGlLayer)}${System.identityHashCode(null)}"
  ) {
    override fun run() {
      // The lock keeps two render passes from drawing into the texture at the same time.
      lock.withLock {
        try {
          if (attached) {
            val textRenderer = textLayout.lock()
            textRenderer.finish()
            val textBounds = textRenderer.bounds()

            // Size clamped to 1..2048 per side; for example, a requested width of 3000 becomes
            // 2048.
            val w = textBitmapSizeReal[0].coerceIn(1, 2048)
            val h = textBitmapSizeReal[1].coerceIn(1, 2048)
            if (w >= 1 && h >= 1) {
              val texture = glTexture
              texture.setSize(w, h)
              val cv = texture.lockCanvas()
              if (cv != null) {
                try {
                  cv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                  // Scales layout units to texture pixels on each axis. For example, layout bounds
                  // of 400x100 in a 512x128 texture give a zoom of 1.28 on both axes.
                  val zoomW: Float = w / textBounds.width()
                  val zoomH: Float = h / textBounds.height()
                  cv.scale(zoomW, zoomH)
                  drawText(cv, textSettings.stickerConfig, textRenderer)
                } finally {
                  texture.unlockCanvas()
                }
              }
              isTextureRendered = true
            }
            // The bounds come from a pool and are returned here once the zoom has been computed.
            textBounds.recycle()
          }
        } finally {
          // Runs even if the layer is not attached or drawing throws, so a pending flag is never
          // left set and a queued request is still replayed.
          invalidText = false
          uiFinishRedrawRunnable.post()
        }
      }
    }
  }

  /**
   * Posted after each render pass. It requests a redraw and, if setupInits was called while a
   * render was pending, runs that deferred setupInits now.
   */
  private val uiFinishRedrawRunnable = object : ThreadUtils.Runnable() {
    override fun run() {
      scheduleRedraw()
      if (isRequesting) {
        isRequesting = false
        setupInits(false)
      }
    }
  }

  /**
   * Posted from the preview path of onRender. scheduleRender(false) renders again only when the
   * on-screen size has moved far enough from the last texture size.
   */
  private val updateTextRunnable = object : ThreadUtils.Runnable() {
    override fun run() {
      scheduleRender(false)
    }
  }

  private val imageSize: ImageSize
    get() = _imageSize.value

  /**
   * The font is loaded off the calling thread, then setupInits is posted. setupInits stays a no-op
   * until fillBounds has marked the layout ready.
   */
  init {
    // Load the font in the background and update the text afterwards
    val fontLoader = object : ThreadUtils.SequentialThread(
      "FontLoader_${System.identityHashCode(this@TextGlLayer)}${System.identityHashCode(null)}"
    ) {
      override fun run() {
        textSettings.stickerConfig.loadFont()
        object : ThreadUtils.Runnable() {
          override fun run() {
            setupInits(false)
          }
        }.post()
      }
    }
    // Enables the draw() override, which paints snap lines and handles.
    setWillDrawUi(true)
    fontLoader.start()
    Paint().isFilterBitmap = true
  }

  /**
   * Pushes the current transformation and the text's source position and rotation into
   * uiElementManager, followed by the width and height of the text bounds after the current
   * transformation, so the handles match the drawn text.
   */
  private fun updateLayout() {
    computeTransformed(transformation)
    val textRect = LayerRect.obtain()
    textRect.setTransformation(transformation, imageSize.width, imageSize.height)
    textRect.setTextMetrics(
      textSettings.getPositionX(),
      textSettings.getPositionY(),
      textSettings.getTextSize(),
      textSettings.getHeight(),
      textSettings.getRotation()
    )
    val rect = MultiRect.obtain()
    val matrix = transformation
    uiElementManager.setTransform(matrix)
    uiElementManager.setPositionX(textRect.getSourceX())
    uiElementManager.setPositionY(textRect.getSourceY())
    uiElementManager.setRotation(textRect.getSourceRotation())
    rect.recycle()
    val bounds = computeTransformed(transformation)
    uiElementManager.setBounds(bounds.width(), bounds.height())
    bounds.recycle()
    textRect.recycle()
  }

  /**
   * A rebound forces a full rebuild and an immediate render.
   */
  override fun onRebound() {
    setupInits(true)
  }

  override fun onRender(requested: OperationModel) {
    val chunkPool = ChunkPool.obtain()
    // In the preview the pre-rendered texture is used, otherwise the text is drawn directly for the requested region
    val isPreview = requested.isPreviewMode() && !isHeadlessRenderer
    val region = requested.getRegion()
    // Text bounds in source units, centered on the origin and scaled for the requested
    // transformation.
    val textBounds = chunkPool.recycleAfter(computeTransformed(requested.getTransformation()))
    // The preview draws only once a texture exists; export and headless renders always draw, since
    // they render the text themselves.
    if (isTextureRendered || !isPreview) {
      val cropRect = chunkPool.recycleAfter(transformSettings.obtainTransformedCropRect(requested.getTransformation()))
      // Maps text-local coordinates to the requested output: translate to the text position,
      // optional flip, rotate, then the requested transformation.
      val matrix = chunkPool.recycleAfter(createTransformMatrix())
      matrix.postConcat(requested.getTransformation())
      if (isPreview) {
        // The quad takes the shape of the text bounds mapped through the matrix, and the
        // pre-rendered texture is stretched over it.
        glLayerRect.setShape(textBounds, matrix, region)
        glLayerRect.setTextureShape(textBounds, matrix, cropRect)
        updateTextRunnable.post()
      } else {
        // Export path: the text is drawn at region resolution into the texture, and the quad
        // covers the whole region untransformed.
        val renderedLayout = textLayout.lock()
        renderedLayout.finish()
        glLayerRect.setShape(region, null, region)
        glLayerRect.setTextureShape(region, null, cropRect)
        // Both arrays are overwritten by getCorners below; the same corner order in each is what
        // lets setPolyToPoly pair the points.
        val sourcePoints = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
        val targetPoints = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
        val canvasMatrix = PooledTransformation.obtainFrom(chunkPool)
        val layoutBounds = chunkPool.recycleAfter(renderedLayout.bounds())
        layoutBounds.offset(-layoutBounds.left, -layoutBounds.top)
        layoutBounds.getCorners(sourcePoints, false)
        textBounds.getCorners(targetPoints, false)
        // Maps the layout bounds, moved to the origin, onto the text bounds. For example, a layout
        // 500 wide mapped onto bounds 250 wide gives an x scale of 0.5.
        canvasMatrix.setPolyToPoly(sourcePoints, 0, targetPoints, 0, 4)
        canvasMatrix.postConcat(matrix)
        // Shifts so the region's top-left corner becomes texture pixel (0,0).
        canvasMatrix.postTranslate(-region.left, -region.top)
        // Rendering is skipped only when both region sides are at most one pixel.
        if (region.width() > 1f || region.height() > 1f) {
          val texture = glTexture
          texture.setSize(region.width().roundToInt(), region.height().roundToInt())
          val canvas = texture.lockCanvas()
          if (canvas != null) {
            try {
              canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
              canvas.setMatrix(canvasMatrix)
              drawText(canvas, textSettings.stickerConfig, renderedLayout)
            } finally {
              texture.unlockCanvas()
            }
          } else {
            // The pool is recycled here because this early return skips the shared recycle at the
            // end.
            scheduleRedraw()
            chunkPool.recycle()
            return
          }
        }
      }
      // Crop rect normalised to the region. For a 1000x500 region with a crop centered at
      // (500,250) that is 800 wide, this gives a center of 0.5,0.5, a width of 0.8 and an aspect
      // of 2.
      val cropCenterX = cropRect.centerX() / region.width()
      val cropCenterY = cropRect.centerY() / region.height()
      val aspect = region.width() / region.height()
      val cropWidth = cropRect.width() / region.width()
      val cropHeight = cropRect.height() / region.height()
      // The flag is cleared so the preview does not draw again until the render thread reports a
      // new texture.
      if (!glTexture.isReady()) {
        scheduleRedraw()
        isTextureRendered = false
      } else {
        glProgramSticker.setUseExternalTexture(glTexture.isExternalTexture())
        val shape = glLayerRect
        val program = glProgramSticker
        shape.enable(program)
        program.setUniformImage(glTexture)
        program.setUniformOpacity(textSettings.getOpacity())
        program.setUniformBackgroundColor(backgroundColor)
        program.setUniformAspect(aspect)
        program.setUniformCropRect(cropCenterX, cropCenterY, cropWidth, cropHeight)
        // Four vertices as a triangle strip form the single quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        shape.disable()
      }
    }
    chunkPool.recycle()
  }

  /**
   * Zeroing the stored size makes the next scheduleRender treat the texture as empty and render it
   * again.
   */
  override fun onRelease() {
    invalidText = false
    textBitmapSize[0] = 0
    textBitmapSize[1] = 0
    scheduleRedraw()
  }

  /**
   * Synchronized so the shared backgroundPaint and the layout paint are not changed by two callers
   * at once. The caller's canvas transform decides the final scale.
   */
  @Synchronized
  fun drawText(canvas: Canvas, config: TextStickerConfig, renderedLayout: TextLayout.Measure) {
    val textPaint = renderedLayout.paint()

    backgroundPaint.color = config.getBackgroundColor()
    val bounds = renderedLayout.bounds()

    // Move the text bounds to the canvas origin
    canvas.save()
    try {
      // Moves the layout bounds' top-left corner to the canvas origin, so the background rect and
      // the text both start at (0,0).
      canvas.translate(-bounds.left, -bounds.top)
      canvas.drawRect(bounds, backgroundPaint)

      // bounds is no longer needed after the background is drawn, so it goes back to the pool
      // before the text is drawn.
      bounds.recycle()
      textPaint.color = config.getColor()
      renderedLayout.draw(canvas)
    } finally {
      canvas.restore()
    }
  }

  /**
   * Snap lines and handles are drawn only while auto-fit is enabled.
   */
  override fun draw(canvas: Canvas) {
    if (textSettings.isAutoFitEnabled()) {
      val chunkPool = ChunkPool.obtain()
      val textRectEdit = chunkPool.recycleAfter(
        computeTextRect(false)
      )

      val textRectCrop = chunkPool.recycleAfter(
        computeTextRect(true)
      )

      val renderState = chunkPool.recycleAfter(
        createRenderState(transformation)
      )

      val stickerRect = chunkPool.recycleAfter(
        editorShowState.obtainVisibleStage()
      )

      spriteLayer.drawSnapLines(canvas, renderState, textRectEdit, textRectCrop, stickerRect)
      chunkPool.recycle()

      updateLayout()
      uiElementManager.draw(canvas)
    }
  }

  /**
   * Decides whether the text texture needs a new render. If invalid is false and the layer is not
   * attached, or this is a headless renderer, only the pending flag is cleared. Otherwise the new
   * size is clamped to 128..2048 and compared with the last one. A render starts when the stored
   * size is empty or either side differs by more than 128 px. For example, going from 512 to 600
   * keeps the texture, while going to 700 renders again. invalid=true renders synchronously on
   * this thread; otherwise the render thread is started.
   */
  fun scheduleRender(invalid: Boolean) {
    if (!invalid && !attached || isHeadlessRenderer) {
      invalidText = false
    } else {
      val bounds = computeTransformed(transformation)
      val renderWidth = bounds.width().roundToInt()
      val renderHeight = bounds.height().roundToInt()

      if ((invalid || attached) && !isHeadlessRenderer) {
        val w = renderWidth.coerceIn(128, 2048)
        val h = renderHeight.coerceIn(128, 2048)

        val isEmpty = textBitmapSize[0] == 0 || textBitmapSize[1] == 0
        val widthChanged = 128 < abs(renderWidth - textBitmapSize[0])
        val heightChanged = 128 < abs(renderHeight - textBitmapSize[1])

        if (!isEmpty && !widthChanged && !heightChanged) {
          invalidText = false
        } else {
          textBitmapSize[0] = w
          textBitmapSize[1] = h
          textBitmapSizeReal[0] = w
          textBitmapSizeReal[1] = h
          if (invalid) {
            textRedrawThread.run()
          } else {
            textRedrawThread.start()
          }
        }
      }
      bounds.recycle()
    }
  }

  /**
   * Returns a pooled rect the caller must recycle. On the main thread the layout is measured
   * directly; elsewhere the locked, finished layout is copied. The bounds are centered, so 0..400
   * x 0..100 becomes -200..200 x -50..50, then padded by a fifth of the font size on each side (20
   * for a font size of 100), then scaled by source height / 1000. The parameter shadows the
   * class's transformation property.
   */
  fun computeTransformed(transformation: PooledTransformation): MultiRect {
    val textRenderSettings = createRenderState(transformation)
    val scale = textRenderSettings.getSourceHeight() / 1000f
    val textBounds: MultiRect
    if (ThreadUtils.isMainThread()) {
      textBounds = MultiRect.obtain()
      textLayout.measure(textBounds)
    } else {
      val renderedLayout = textLayout.lock()
      textBounds = MultiRect.obtain()
      renderedLayout.copyTo(textBounds)
    }
    textBounds.offset(-textBounds.right / 2, -textBounds.bottom / 2)
    textBounds.expand(textLayout.getFontSize() / 5)
    textBounds.scale(scale)
    textRenderSettings.recycle()

    return textBounds
  }

  /**
   * Like computeTransformed, but scaled by screen height and mapped into screen space: moved to
   * the screen center, flipped horizontally around it when the text is flipped, and rotated around
   * it only if withRotation is set. The caller must recycle the result.
   */
  fun computeTextRect(withRotation: Boolean): MultiRect {
    val textRenderSettings = createRenderState(transformation)
    val textBounds: MultiRect

    if (ThreadUtils.isMainThread()) {
      textBounds = MultiRect.obtain()
      textLayout.measure(textBounds)
    } else {
      val renderedLayout = textLayout.lock()
      textBounds = MultiRect.obtain()
      renderedLayout.copyTo(textBounds)
    }

    val scale = textRenderSettings.getScreenHeight() / 1000f
    textBounds.offset(-textBounds.right / 2, -textBounds.bottom / 2)
    textBounds.expand(textLayout.getFontSize() / 5)
    textBounds.scale(scale)
    textBounds.offset(-textBounds.centerX(), -textBounds.centerY())

    // Transform Bounds
    val supMatrix = PooledTransformation.obtain()
    supMatrix.postTranslate(
      textRenderSettings.getScreenX(),
      textRenderSettings.getScreenY()
    )
    if (textSettings.isFlippedHorizontally()) {
      supMatrix.postScale(
        -1f,
        1f,
        textRenderSettings.getScreenX(),
        textRenderSettings.getScreenY()
      )
    }
    if (withRotation) {
      supMatrix.postRotate(
        textRenderSettings.getScreenRotation(),
        textRenderSettings.getScreenX(),
        textRenderSettings.getScreenY()
      )
    }

    supMatrix.mapRect(textBounds)
    supMatrix.recycle()
    textRenderSettings.recycle()
    return textBounds
  }

  /**
   * Text-local to source matrix in this order: translate to the source position, optionally mirror
   * around it, then rotate around it. The caller must recycle it.
   */
  fun createTransformMatrix(): PooledTransformation {
    val state = createRenderState(null)
    val matrix = PooledTransformation.obtain()
    matrix.postTranslate(state.getSourceX(), state.getSourceY())
    if (textSettings.isFlippedHorizontally()) {
      matrix.postScale(-1f, 1f, state.getSourceX(), state.getSourceY())
    }
    matrix.postRotate(state.getSourceRotation(), state.getSourceX(), state.getSourceY())
    state.recycle()
    return matrix
  }

  /**
   * Builds a pooled LayerRect from the image size, the given matrix (which may be null, as in
   * createTransformMatrix) and the current text settings. The caller must recycle it.
   */
  fun createRenderState(overrideMatrix: PooledTransformation?): LayerRect {
    val textRenderSettings = LayerRect.obtain()
    textRenderSettings.setTransformation(overrideMatrix, imageSize.width, imageSize.height)
    textRenderSettings.setTextMetrics(
      textSettings.getPositionX(),
      textSettings.getPositionY(),
      textSettings.getTextSize(),
      textSettings.getHeight(),
      textSettings.getRotation()
    )
    return textRenderSettings
  }

  /**
   * Updates the text layout and schedules a new render of the text texture.
   *
   * @param forceUpdate render immediately, even if a render is still pending
   */
  fun setupInits(forceUpdate: Boolean) {
    // Calls before fillBounds are dropped, not queued.
    if (isLayoutReady.not()) {
      return
    }
    // Mark as requested
    if (invalidText && forceUpdate.not()) {
      // A render is already pending; this request is replayed by uiFinishRedrawRunnable once that
      // render finishes.
      isRequesting = true
    } else {
      // Marks a render as pending, and the zeroed size makes scheduleRender treat the texture as
      // empty.
      invalidText = true
      textBitmapSize[0] = 0
      textBitmapSize[1] = 0

      val fontSettings = textLayout.paint()
      val isSameTypeface = fontSettings.typeface == textSettings.stickerConfig.getTypeface()
      val isSameText = textLayout.text() == textSettings.stickerConfig.getText()
      fontSettings.textAlign = textSettings.stickerConfig.getAlign()

      // Calc new fontSize
      if (isSameTypeface && isSameText) {
        // A negative text size means no size has been set yet, so the text is fitted to the
        // visible width; otherwise the font size is derived from the stored size.
        if (textSettings.getTextSize() < 0.0) {
          applyTextSize()
        } else {
          applyFontSize()
        }
      } else {
        // Textformat has changed and we have to calculate a new bitmap.
        fontSettings.typeface = textSettings.stickerConfig.getTypeface()
        // The companion DEBUG flag, true by default, chooses auto-sizing when the typeface or text
        // has changed.
        val autoSize = DEBUG
        textLayout.setAutoSize(autoSize)
        textLayout.text(textSettings.stickerConfig.getText(), autoSize, null)
        if (autoSize) {
          applyTextSize()
        } else {
          applyFontSize()
        }
      }
      // The layout is finished before rendering, because the render thread reads it through
      // lock().
      textLayout.finish()
      scheduleRender(forceUpdate)
      scheduleRedraw()
    }
  }

  /**
   * Fits the text size to the visible image width
   */
  protected fun applyTextSize() {
    // Fits the text to the visible stage width. With scale = source height / 1000, the target
    // width in layout units is stage width / scale. For example, a stage 800 wide and a source
    // height of 2000 give a scale of 2 and a target of 400. The measured size is scaled back to
    // source units and stored as a relative text size.
    val settings = createRenderState(transformation)
    measureState.setTransformation(transformation, imageSize.width, imageSize.height)
    val layerRect = editorShowState.obtainVisibleStage()
    val scale = settings.getSourceHeight() / 1000f
    val targetWidth = (layerRect.width() / scale).roundToInt()
    measureState.setSourceSize(textLayout.measureText(targetWidth) * scale)
    layerRect.recycle()
    // Copy the new render state back to our layer
    textSettings.setTextSize(measureState.getRelativeSize())
    settings.recycle()
  }

  /**
   * Font size in layout units is source width * 1000 / source height, rounded. For example, a
   * width of 300 and a height of 2000 give 150.
   */
  fun applyFontSize() {
    val settings = createRenderState(transformation)
    val fontSize = (settings.getSourceWidth() * 1000f / settings.getSourceHeight()).roundToInt()
    textLayout.setFontSize(fontSize)
    settings.recycle()
  }

  /**
   * Only a selected layer reacts. The three scratch states are reset from the current
   * transformation on every event before the event is applied.
   */
  override fun onTouch(event: TouchGesture) {
    val chunkPool = ChunkPool.obtain()
    if (isSelected) {
      updateLayout()
      previousState.setTransformation(transformation, imageSize.width, imageSize.height)
      measureState.setTransformation(transformation, imageSize.width, imageSize.height)
      dragState.setTransformation(transformation, imageSize.width, imageSize.height)

      // Get last known coordinates
      val textRectCrop = chunkPool.recycleAfter(
        computeTextRect(true)
      )

      val editShowState = editorShowState
      val imageRect = MultiRect.obtainByKey(chunkPool)
      editShowState.getImageRect(imageRect, transformation)

      // In this branch the current settings are captured into previousState and the touched handle
      // is determined.
      if (event.isFinished) {
        previousState.setTextMetrics(
          textSettings.getPositionX(),
          textSettings.getPositionY(),
          textSettings.getTextSize(),
          textSettings.getHeight(),
          textSettings.getRotation()
        )
        val fingerPos = event.counterpart.mappedPosition
        val touchedElement = uiElementManager.findNearestChild(fingerPos)

        // Touching the thumb starts corner scaling, with the thumb's screen position as the drag
        // pivot and the current text size as the base.
        if (touchedElement != null && touchedElement.index == ArrowLayer.thumbId) {
          isCornerDrag = true
          isEdgeElement = true
          val elementPosition = uiElementManager.obtainDrawState()
          elementPosition.setLocalPosition(touchedElement.getX(), touchedElement.getY())
          dragState.setScreenPosition(elementPosition.getScreenX(), elementPosition.getScreenY())
          elementPosition.recycle()
          dragState.setRelativeSize(textSettings.getTextSize().toFloat())
        } else {
          isCornerDrag = false
          isEdgeElement = touchedElement is EdgeUIElement
        }

        // Pins the mapped touch point to the text's screen center, so touches on a handle are
        // measured relative to the center.
        if (isEdgeElement) {
          lastX = previousState.getScreenX()
          lastY = previousState.getScreenY()
          event.counterpart.setMappedPoint(lastX, lastY)
        }

        val touchDiff = chunkPool.recycleAfter(event.counterpart.history)
        // previousState takes the peeked snap values, so that position and rotation become the
        // starting point for later moves.
        previousState.setScreen(
          spriteLayer.peekHorizontalSnap(previousState.getScreenX(), imageRect, textRectCrop),
          spriteLayer.peekVerticalSnap(previousState.getScreenY(), imageRect, textRectCrop),
          spriteLayer.peekRotationSnap(previousState.getScreenRotation(), touchDiff.angle)
        )
        // Reset snapping
        spriteLayer.resetSnapState()
      } else if (event.isActionUp) {
        // Reset snapping
        spriteLayer.resetSnapState()
      } else {
        if (isEdgeElement) {
          event.counterpart.setMappedPoint(lastX, lastY)
        }

        // The distance change is doubled because the finger moves one side around the center. For
        // example, a size of 300 with the finger 40 px farther away gives 380. The size cannot
        // fall below source height * font size / 1000.
        if (isCornerDrag) {
          val touchDiff = event.counterpart.history
          val nativeStickerWidth = dragState.getScreenSize()
          // Scale change
          val dim = touchDiff.getFingerDistanceChange(
            dragState.getScreenX(),
            dragState.getScreenY()
          ) * 2f + nativeStickerWidth
          val fontSize = textLayout.getFontSize()
          measureState.setScreenSize(max(dim, previousState.getSourceHeight() * fontSize / 1000f))
          textSettings.setTextSize(measureState.getRelativeSize())
          touchDiff.recycle()
          applyFontSize()
        } else {
          val oldCx = previousState.getScreenX()
          val oldCy = previousState.getScreenY()
          val oldWidth = previousState.getScreenWidth()
          val oldHeight = previousState.getScreenHeight()
          val oldRotation = previousState.getScreenRotation()
          measureState.setDefaults(oldCx, oldCy, oldWidth, oldHeight, oldRotation)
          // Get touch delta
          val touchDiff = chunkPool.recycleAfter(event.counterpart.history)
          // Apply touch
          measureState.translateScreen(touchDiff.xDiff, touchDiff.yDiff)
          // Width and height scale by the same pinch factor, which keeps the aspect ratio.
          measureState.setScreenWidth(measureState.getScreenWidth() * touchDiff.scale)
          measureState.setScreenHeight(measureState.getScreenHeight() * touchDiff.scale)
          // The third argument is true when more than one pointer is down or an edge element is
          // held.
          measureState.setScreenRotation(
            spriteLayer.snapRotation(
              measureState.getScreenRotation() + touchDiff.angleDiff,
              touchDiff.angle,
              event.pointerCount > 1 || isEdgeElement
            )
          )
          // Snaps to the canvas guides
          measureState.setScreenPosition(
            spriteLayer.snapHorizontal(measureState.getScreenX(), imageRect, textRectCrop),
            spriteLayer.snapVertical(measureState.getScreenY(), imageRect, textRectCrop)
          )
          // Clamping comes after snapping, so a snap can never leave the text center outside the
          // image rect.
          measureState.setScreenPosition(
            measureState.getScreenX().coerceIn(imageRect.left, imageRect.right),
            measureState.getScreenY().coerceIn(imageRect.top, imageRect.bottom)
          )

          textSettings.setPosition(
            measureState.getRelativeX(),
            measureState.getRelativeY(),
            measureState.getRelativeWidth(),
            measureState.getRelativeHeight(),
            measureState.getSourceRotation()
          )
        }
      }

      // Runs for every event while the layer is selected, including the start and action-up
      // branches.
      scheduleRedraw()
    }
    chunkPool.recycle()
  }

  /**
   * Always false; this layer applies touch changes itself in onTouch.
   */
  override fun isTransformable(): Boolean {
    return false
  }

  override fun onAttachedToUI(stateHandler: StateHandler) {
    super.onAttachedToUI(stateHandler)
    textSettings.addCallback(this)
  }

  override fun onDetachedFromUI(stateHandler: StateHandler) {
    super.onDetachedFromUI(stateHandler)
    textSettings.removeCallback(this)
  }

  /**
   * Mirrors the text only when its flip state differs from the image's, so repeated events cannot
   * toggle it back.
   */
  @OnEvent("TransformSettings.HORIZONTAL_FLIP")
  fun onFlipImage(transformSettings: TransformSettings) {
    if (transformSettings.isHorizontalFlipped != textSettings.isFlippedHorizontally()) {
      textSettings.flipHorizontal()
    }
  }

  @OnEvent("EditorShowState.TRANSFORMATION")
  override fun onWorldTransformationChanged(showState: EditorShowState) {
    super.onWorldTransformationChanged(showState)
  }

  /** Takes the stage rect the text is measured in while the layer is not shown. */
  private fun setHeadless(stage: MultiRect) {
    // Stores a copy of the stage rect in headlessStage.
    headlessStage.set(stage)
  }

  /**
   * Prepares the layout before the first render: marks the image size for a re-read, applies the
   * typeface, alignment and text, then sizes the text. A text with no position set is centered on
   * the visible stage, 75% of the shorter side wide and 5% of it high. For example, a 1000x600
   * stage gives center (500,300), width 450 and height 30. The flip is then matched silently and
   * the text fitted to the stage width.
   */
  override fun fillBounds(rect: Rect) {
    setHeadless(editorShowState.layerRect)
    isImageSizeDirty = true
    val textConfig = textSettings.stickerConfig
    val text = textConfig.getText()
    val paint = textLayout.paint()
    paint.typeface = textConfig.getTypeface()
    paint.textAlign = textConfig.getAlign()
    textLayout.text(text, false, paint)

    if (textSettings.isPositionSet()) {
      applyFontSize()
    } else {
      val chunkPool = ChunkPool.obtain()
      val state = chunkPool.recycleAfter(createRenderState(transformation))
      val layerRect = chunkPool.recycleAfter(editorShowState.obtainVisibleStage())
      state.setDefaults(
        layerRect.centerX(),
        layerRect.centerY(),
        min(layerRect.width(), layerRect.height()) * 0.75f,
        0.05f * min(layerRect.width(), layerRect.height()),
        0f
      )
      textSettings.setPosition(
        state.getRelativeX(), state.getRelativeY(), state.getRelativeWidth(),
        state.getRelativeHeight(), state.getSourceRotation()
      )

      if (transformSettings.isHorizontalFlipped != textSettings.isFlippedHorizontally()) {
        textSettings.flipHorizontalSilently()
      }
      applyTextSize()
      chunkPool.recycle()
    }
    textLayout.finish()

    // The ready flag is set before setupInits, so that call requests the first render.
    isLayoutReady = true
    setupInits(false)
    scheduleRedraw()
  }

  /**
   * Ignored while not attached. Config, bounding box and revert events rebuild the layout;
   * position, color filter, edit mode and placement events only repaint. All other events are
   * ignored.
   */
  override fun onStateChanged(event: String) {
    if (attached) {
      when (event) {
        "TextLayerSettings.CONFIG",
        "TextLayerSettings.BOUNDING_BOX",
        "TextLayerSettings.STATE_REVERTED" -> {
          // We have to update the text Bitmap
          setupInits(false)
        }
        "TextLayerSettings.SpriteLayer.COLOR_FILTER",
        "TextLayerSettings.SpriteLayer.POSITION",
        "TextLayerSettings.EDIT_MODE",
        "TextLayerSettings.SpriteLayer.PLACEMENT_INVALID" -> {
          scheduleRedraw()
        }
      }
    }
  }

  /**
   * Hit test in text-local coordinates. The bounds are widened by 10 px per unit of density (30 px
   * at density 3) and the touch is checked through the local-to-screen matrix.
   */
  override fun handleTouch(event: TouchGesture): Boolean {
    val chunkPool = ChunkPool.obtain()
    val rest = computeTransformed(transformation)
    // Enlarge the touch area
    rest.expand(displayDensity * 10)
    chunkPool.recycleAfter(rest)
    val touchMatrix = createTransformMatrix()
    touchMatrix.postConcat(transformation)
    chunkPool.recycleAfter(touchMatrix)
    val isInside = event.containsPoint(rest, touchMatrix)
    chunkPool.recycle()
    return isInside
  }

  /**
   * Refuses until fillBounds has run; otherwise it clears the pending state so the next
   * scheduleRender renders from scratch.
   */
  override fun initialize(): Boolean {
    if (!isLayoutReady) {
      return false
    }
    invalidText = false
    textBitmapSize[0] = 0
    textBitmapSize[1] = 0
    return true
  }

  companion object {

    @JvmField
    var DEBUG = true

    /**
     * RGBA in the 0..1 range, passed to the sticker shader as its background color uniform.
     */
    @JvmField
    var backgroundColor = floatArrayOf(24f / 255, 24f / 255, 24f / 255, 1f)

    /**
     * These defaults are passed to the LayerSnapGuides constructor when each layer is created.
     */
    @JvmField
    var defaultSize: Float = 10f

    /**
     * Each margin is 1/20, which is 0.05.
     */
    @JvmField
    var defaultMarginTop = 1f / 20

    @JvmField
    var defaultMarginLeft = 1f / 20

    @JvmField
    var defaultMarginBottom = 1f / 20

    @JvmField
    var defaultMarginRight = 1f / 20

    @JvmField
    var defaultRotatable = true

    @JvmField
    var defaultScalable = true

    /**
     * Rotation snap targets every 45 degrees; both 0 and 360 are listed.
     */
    @JvmField
    var rotationSteps = floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)
  }
}
