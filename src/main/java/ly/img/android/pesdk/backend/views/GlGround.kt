/*
 * Provides a GL surface view that renders the editor preview through a RoxOperator operation stack
 * and paints layer views on its Canvas on top. attachStateHandler copies the transformation and
 * background color from the state, sizes the layers and asks for a frame. createOperationStack
 * builds the stack only once the view bounds and viewport have a size. @OnEvent handlers copy
 * state changes into fields and request renders. drawFrame clears to the background color and
 * renders either the preview, which it then marks rendered, or an export frame. Touches are mapped
 * through the inverse transformation and sent by handleTouch to stage pan and zoom, a layer tap,
 * or the current layer.
 */
package ly.img.android.pesdk.backend.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent

import com.att.personalcloud.R
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView
import ly.img.android.pesdk.utils.ReflectionUtils
import ly.img.android.pesdk.utils.TouchGesture

open class GlGround : ImgLyUISurfaceView {

  /**
   * Forwards the show state's pause event to the base surface view's pause handling.
   */
  @OnEvent(doInitCall = false, ignoreReverts = true, value = ["EditorShowState.PAUSE"])
  protected fun onEditorPause() {
    this.onPauseEvent()
  }

  /**
   * Forwards the show state's resume event to the base surface view's resume handling.
   */
  @OnEvent(doInitCall = false, ignoreReverts = true, value = ["EditorShowState.RESUME"])
  protected fun onEditorResume() {
    this.onResumeEvent()
  }

  /**
   * Set only by markRenderDirty and cleared in drawFrame unless an export is running; while it is
   * true, frames render with false instead of true.
   */
  final override var isRenderRequested: Boolean = false
    private set

  /**
   * translateX/Y hold the current pan offset. startTranslateX/Y and baseZoom store the pan and
   * zoom at a gesture's start, and each move is applied relative to them.
   */
  private var translateX: Float = 0.toFloat()
  private var translateY: Float = 0.toFloat()
  private var baseZoom: Float = 0.toFloat()
  private var startTranslateX: Float = 0.toFloat()
  private var startTranslateY: Float = 0.toFloat()

  /**
   * Null until createOperationStack succeeds, and null again after detachStateHandler; every use
   * goes through a safe call.
   */
  private var operationStack: RoxOperator? = null

  /**
   * Record whether the previous event was part of a one- or two-finger stage move, so that a later
   * event that no longer qualifies can end that move.
   */
  private var wasSingleFingerAction: Boolean = false
  private var wasTwoFingerAction: Boolean = false
  private var layerTouchActive: Boolean = false
  /**
   * The layer picked during a move-without-selection gesture; the same layer gets the rest of the
   * gesture, and the field is cleared on action up.
   */
  private var selectedLayerSettings: AbsLayerSettings? = null

  /**
   * These lazies put off obtainState until first use, which comes after a state handler is
   * attached.
   */
  private val layerSettingsLazy = lazy { stateHandler.obtainState(LayerListSettings::class.java) }

  private val layerListSettings: LayerListSettings
    by layerSettingsLazy

  private val saveStateLazy = lazy { stateHandler.obtainState(EditorSaveState::class.java) }
  private val transformSettingsLazy = lazy {
    stateHandler.obtainState(TransformSettings::class.java)
  }
  private val canvasSettingsLazy = lazy { stateHandler.obtainState(CanvasSettings::class.java) }

  /**
   * RGBA components used by the clear in drawFrame; the value starts as opaque black.
   */
  private var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)

  /**
   * Float.MIN_VALUE means unset: onSizeChanged records the ratio of the first size, so 1080 by
   * 1920 gives 0.5625, and keeps that value after.
   */
  private var aspectRatio = java.lang.Float.MIN_VALUE

  /**
   * Pinch zoom factor, which handleTouch keeps between 1 and 30.
   */
  private var zoomScale = 1f

  /**
   * Reused x,y buffers handed to applyTransformation, so a move event allocates no arrays.
   */
  private val cropCenter = FloatArray(2)
  private val viewCenter = FloatArray(2)

  /**
   * Holds the last transformation state
   */
  private var transformState: PooledTransformation = PooledTransformation.obtainPermanent()
  /**
   * Filled from transformState at the start of every drawFrame, so each frame renders from a
   * snapshot.
   */
  private var renderTransformState: PooledTransformation = PooledTransformation.obtainPermanent()

  /**
   * Set to (0, 0, w, h) in onSizeChanged. It stays empty until the first size change, and while it
   * is empty createOperationStack fails.
   */
  private var viewBounds: Rect = Rect()

  @JvmOverloads
  constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int = 0) : super(
      context,
      attr,
      defStyleAttr
  ) {
    id = R.id.glGroundView
  }

  /**
   * Any two instances of the same runtime class compare equal whatever their state, and hashCode
   * below matches this.
   */
  final override fun equals(other: Any?): Boolean {
    return if (other != null) javaClass == other.javaClass else false
  }

  final override fun createOperationStack(): Boolean {
    // Returns whether the stack was built. That needs view bounds with width and height above 0
    // and a viewport wider than 1 pixel; otherwise it returns false and leaves operationStack as
    // it was.
    return (viewBounds.width() > 0 &&
        viewBounds.height() > 0 &&
        editorShowState.viewport.width() > 1).also {
      if (it) {
        val roxOperator = RoxOperator(
            stateHandler,
            false
        )
        // Operation classes come from two resource arrays, one for the preview stack and one for
        // export.
        roxOperator.addOperations(*ReflectionUtils.recursiveClassArrayLoad(
            R.array.imgly_operator_stack,
            RoxOperation::class.java
        ))
        roxOperator.addExportOperations(*ReflectionUtils.recursiveClassArrayLoad(
            R.array.imgly_operator_export_stack,
            ImageEditorUtils.getJavaClass(RoxOperation::class)
        ))
        // Gives the stack a reference back to this view.
        roxOperator.setGround(this)
        operationStack = roxOperator
      }
    }
  }

  final override fun attachStateHandler(stateHandler: StateHandler) {
    super.attachStateHandler(stateHandler)
    editorShowState.setGround(this)

    // The transformation taken from the show state is copied into the permanent field and then
    // recycled, so only the field keeps the values.
    val transformationState = editorShowState.transformState
    transformState.set(transformationState)
    transformationState.recycle()

    // The background is read once here; after that, onSetBackgroundColor keeps it up to date.
    backgroundColor =
        (stateHandler.obtainState(LayerListSettings::class.java) as LayerListSettings).backgroundColor
    val layerListSettings = layerListSettings
    layerListSettings.lockRead()
    try {
      for (settings in layerListSettings.layerList) {
        settings.layerOrEmpty.isVisible
      }
    } finally {
      layerListSettings.unlockRead()
    }
    // Sizes the visible layers to the current bounds before the first frame is requested.
    onAttachLayer()
    requestRender(/* forceNewRendering = */ false)
  }

  final override fun hashCode(): Int {
    return javaClass.hashCode()
  }

  final override fun detachStateHandler(stateHandler: StateHandler) {
    super.detachStateHandler(stateHandler)
    val layerListSettings = layerListSettings
    layerListSettings.lockRead()
    try {
      for (settings in layerListSettings.layerList) {
        settings.layerOrEmpty.isTransformable
      }
    } finally {
      layerListSettings.unlockRead()
    }
    // Releases the GL context held by the stack and drops the stack; the show state then forgets
    // this ground.
    operationStack?.releaseGlContext()
    operationStack = null
    editorShowState.setGround(null)
  }

  @OnEvent("EditorShowState.UI_OVERLAY_INVALID")
  override fun invalidate() {
    super.invalidate()
  }

  final override fun drawFrame() {
    // Puts GL into a known state before every frame, with blending, dithering, culling, sample
    // coverage and polygon offset switched off.
    GLES20.glDisable(GLES20.GL_BLEND)
    GLES20.glDisable(GLES20.GL_DITHER)
    GLES20.glDisable(GLES20.GL_CULL_FACE)
    GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
    GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
    GLES20.glHint(
        GLES20.GL_GENERATE_MIPMAP_HINT,
        GLES20.GL_NICEST
    )

    // Clears with the stored background before the stack draws.
    GlClearScissor.clearWithColor(
        backgroundColor[0],
        backgroundColor[1],
        backgroundColor[2],
        backgroundColor[3]
    )

    renderTransformState.set(transformState)

    // A requested render is only kept while exporting.
    if (isRenderRequested && !(saveStateLazy.value as EditorSaveState).isExporting) {
      isRenderRequested = false
    }

    // For example, markRenderDirty while no export runs is dropped above, so the preview branch
    // runs. During an export the flag stays set, and every frame renders with false until the
    // export ends.
    if (isRenderRequested) {
      operationStack?.let {
        it.render(false)
      }
    } else {
      operationStack?.let {
        it.render(true)
      }
      // Only preview frames mark the preview rendered; export frames don't.
      editorShowState.markPreviewRendered()
    }
  }

  final override fun requestRender(
    forceNewRendering: Boolean
  ) {
    // During an export, render requests go through even when the view isn't ready to render.
    if (isReadyToRender || (saveStateLazy.value as EditorSaveState).isExporting) {
      super.requestRender(forceNewRendering)
    }
  }

  @OnEvent("LayerListSettings.LAYER_LIST")
  protected fun onAttachLayer() {
    // Skipped until the view is ready to render; onSizeChanged sizes every layer in any case.
    if (isReadyToRender) {
      val layerListSettings = layerListSettings
      layerListSettings.lockRead()
      try {
        for (settings in layerListSettings.layerList) {
          val layer = settings.layerOrEmpty
          if (layer.isVisible) {
            // Only visible layers are sized here, unlike onSizeChanged, which sizes every layer.
            layer.setSize(viewBounds.width(), viewBounds.height())
          }
        }
      } finally {
        layerListSettings.unlockRead()
      }
    }
  }

  public final override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Fills the Canvas with the integer form of the background color unless the show state hides
    // the background.
    if (!editorShowState.isBackgroundHidden) {
      val background = (stateHandler.obtainState(LayerListSettings::class.java) as LayerListSettings).backgroundColorInt
      canvas.drawColor(background)
    }

    // Only layers that are LayerView and report a draw as required are drawn; all others are
    // skipped.
    var drawable: LayerView?

    val layerListSettings = layerListSettings
    layerListSettings.lockRead()
    try {
      val layerList = layerListSettings.layerList

      val size = layerList.size
      // Layers are drawn in list order, so later entries paint over earlier ones.
      for (i in 0 until size) {
        val settings = layerList[i]
        val layer = settings.layer
        if (layer is LayerView) {
          drawable = (layer as LayerView?)?.let { result ->
            if (result.isDrawRequired) {
              result
            } else {
              null
            }
          }
        } else {
          drawable = null
        }

        drawable?.draw(canvas)
      }
    } finally {
      layerListSettings.unlockRead()
    }
  }

  @OnEvent("EditorShowState.PREVIEW_IS_READY")
  fun onPreviewRendered() {
    // Once a preview frame is finished, the Canvas is redrawn so the layer overlay follows it.
    invalidate()
  }

  @OnEvent("LayerListSettings.BACKGROUND_COLOR")
  protected fun onSetBackgroundColor(layerListSettings: LayerListSettings) {
    // Replaces the clear color that drawFrame uses and requests a frame.
    backgroundColor = layerListSettings.backgroundColor
    requestRender(false)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // Only the first size sets the ratio; later size changes keep it.
    aspectRatio = if (aspectRatio == java.lang.Float.MIN_VALUE)
      w.toFloat() / h.toFloat()
    else
      aspectRatio

    // Kotlin's indexed set operator, which calls Rect.set(0, 0, w, h).
    viewBounds[0, 0, w] = h
    val layerListSettings = layerListSettings
    layerListSettings.lockRead()
    try {
      for (settings in layerListSettings.layerList) {
        val layer = settings.layerOrEmpty
        layer.setSize(viewBounds.width(), viewBounds.height())
      }
    } finally {
      layerListSettings.unlockRead()
    }
  }

  @OnEvent("LoadState.SOURCE_INFO")
  fun onSourceLoaded(loadState: LoadState) {
    // A render is requested only when there is a video source and its format info is obtained; a
    // null at either step does nothing.
    loadState.getVideoSource()?.fetchFormatInfo()?.let {
      it.frameRate
      onSourceReady()
    }
  }

  /** The source's format is known: the preview is rendered with it. */
  private fun onSourceReady() {
    requestRender(false)
  }

  @SuppressLint("ClickableViewAccessibility")
  final override fun onTouchEvent(event: MotionEvent): Boolean {
    // Touch positions are mapped back through the inverse of the current transformation before any
    // handler sees them.
    val revertTransformationState = transformState.inverse()
    val touchGesture = TouchGesture.obtainWithMatrix(event, revertTransformationState)
    // The inverse is needed only to build the gesture and is recycled at once. The gesture itself
    // is recycled in finally, even if handling throws.
    revertTransformationState.recycle()

    try {
      handleTouch(touchGesture)
    } finally {
      touchGesture.recycle()
    }
    // The event is always reported as consumed.
    return true
  }

  @OnEvent("EditorShowState.TRANSFORMATION")
  open fun onTransformationChanges(showState: EditorShowState) {
    val transform = showState.transformState
    // The transformation obtained from the show state is copied in, recycled, and a frame is
    // requested.
    this.transformState.set(transform)
    transform.recycle()
    requestRender(false)
  }

  fun handleTouch(event: TouchGesture) {
    var listSettings: LayerListSettings

    val canvasSettings = canvasSettingsLazy.value as CanvasSettings
    // Four gesture kinds, each gated by a show-state touch mode (1, 2, 4, 8). A single-finger
    // stage move requires that sprites can't move without selection. A two-finger move requires
    // that no layer has been picked. The last two are a tap candidate and a detected tap.
    val moveTextWithSingleFinger =
        !canvasSettings.moveSpritesWithoutSelection && editorShowState.hasTouchMode(1) && event.pointerCount == 1
    val moveTextWithDualFinger = selectedLayerSettings == null && editorShowState.hasTouchMode(2) && event.pointerCount == 2
    val allowSprite2Touch =
        editorShowState.hasTouchMode(4) && event.isTapCandidate
    val allowDouble2Tap = editorShowState.hasTouchMode(8) && TouchGesture.isTapDetected()

    // A move that has begun but no longer qualifies, for example because the pointer count
    // changed, never reaches layers. On action up, it ends layer touch and the transformation and
    // clears the flags; every such event returns here.
    if (wasTwoFingerAction || wasSingleFingerAction) {
      if (!moveTextWithDualFinger) {
        if (!moveTextWithSingleFinger) {
          if (event.isActionUp) {
            if (layerTouchActive) {
              layerTouchActive = false
              editorShowState.endLayerTouch()
            }

            editorShowState.endTransformation()
            wasTwoFingerAction = false
            wasSingleFingerAction = false
          }

          return
        }
      }
    }

    // The flags are stored before dispatch, so the next event knows which move was running.
    wasSingleFingerAction = moveTextWithSingleFinger
    wasTwoFingerAction = moveTextWithDualFinger
    if (allowDouble2Tap) {
      editorShowState.onMultiTouchEnd()
    } else {

      var layerSettings: AbsLayerSettings? = null
      var layer: TransformableLayer?

      if (allowSprite2Touch) {
        // A tap first ends any layer touch that is still running.
        if (layerTouchActive) {
          layerTouchActive = false
          editorShowState.endLayerTouch()
        }

        listSettings = layerListSettings
        listSettings.lockRead()
        try {
          // findLast searches from the end of the list, so the topmost touch-enabled layer whose
          // handleTouch accepts the event wins. If none accepts, the null result clears the
          // selection.
          layerSettings = listSettings.layerList.findLast {
            it.layerOrEmpty.isTouchEnabled && it.layerOrEmpty.handleTouch(event)
          }
        } finally {
          listSettings.unlockRead()
        }

        layerListSettings.selectedLayer = layerSettings
      } else {
        if (moveTextWithSingleFinger || moveTextWithDualFinger) {
          if (layerTouchActive) {
            layerTouchActive = false
            editorShowState.endLayerTouch()
          }

          // When the gesture reports finished, the current pan and zoom become the base for the
          // next gesture.
          if (event.isFinished) {
            startTranslateX = translateX
            startTranslateY = translateY
            baseZoom = zoomScale
          } else {
            val history = event.history
            val counterpartHistory = event.counterpart.history

            val currentTransformationRect = MultiRect.obtain()
            editorShowState.fillCurrentRect(currentTransformationRect)
            val cropRect = (transformSettingsLazy.value as TransformSettings).obtainCropRect()

            val imageScale = counterpartHistory.scale
            val imageTranslateX = counterpartHistory.xDiff
            val imageTranslateY = counterpartHistory.yDiff

            val maxZoom = 30f

            // For example, baseZoom 2 and pinch scale 1.5 give 3; a scale of 20 would give 40 and
            // is held at 30, and anything below 1 is held at 1.
            zoomScale = (baseZoom * imageScale).coerceIn(1f, maxZoom)

            // The fit scale of the crop within the current rect, with a floor of 0.001. A 1000x500
            // rect and a 2000x2000 crop give min(0.5, 0.25) = 0.25, which is then multiplied by
            // zoomScale.
            var minScale =
              maxOf(0.001f, minOf(currentTransformationRect.width() / cropRect.width(), currentTransformationRect.height() / cropRect.height()))

            minScale *= zoomScale

            // Half of how far the scaled crop overhangs the rect on each axis, or 0 if it fits.
            // With crop width 2000, scale 0.75 and rect width 1000, the limit is (1500 - 1000) / 2
            // = 250.
            val maxTranslateX = Math.max((cropRect.width() * minScale - currentTransformationRect.width()) / 2f, 0f)
            val maxTranslateY = Math.max((cropRect.height() * minScale - currentTransformationRect.height()) / 2f, 0f)

            // Finger travel is subtracted from the pan at gesture start and clamped, which keeps
            // the crop covering the rect once it is larger than the rect.
            translateX = (startTranslateX - imageTranslateX).coerceIn(-maxTranslateX, maxTranslateX)
            translateY = (startTranslateY - imageTranslateY).coerceIn(-maxTranslateY, maxTranslateY)

            cropCenter[0] = cropRect.centerX()
            cropCenter[1] = cropRect.centerY()

            // The view point that the crop center maps to moves opposite to the pan.
            viewCenter[0] = currentTransformationRect.centerX() - translateX
            viewCenter[1] = currentTransformationRect.centerY() - translateY

            editorShowState.applyTransformation(minScale, cropCenter, viewCenter)
            history.recycle()
            cropRect.recycle()
            currentTransformationRect.recycle()
          }
        } else {
          if (event.isFinished) {
            editorShowState.beginLayerTouch()
          }

          // When there is a current layer, it gets every event of the gesture directly.
          layer = layerListSettings.currentLayer?.layerOrEmpty

          if (layer != null) { // has current -> call event
            layerTouchActive = true
            layer.onTouch(event)
          } else if (canvasSettings.moveSpritesWithoutSelection && (event.isFinished || selectedLayerSettings != null)) {
            layerSettings = selectedLayerSettings

            if (layerSettings == null) {
              listSettings = layerListSettings
              listSettings.lockRead()
              try {
                layerSettings = listSettings.layerList.findLast {
                  it.layerOrEmpty.isTouchEnabled && it.layerOrEmpty.handleTouch(event)
                }
              } finally {
                listSettings.unlockRead()
              }
            }

            layerSettings?.let {
              selectedLayerSettings = it
              // isSelected is true only around onTouch, so the layer handles the event as selected
              // but the selection doesn't stay.
              it.isSelected = true
              layerTouchActive = true
              it.layerOrEmpty.onTouch(event)
              it.isSelected = false
            }
          }

          if (event.isActionUp) {
            if (selectedLayerSettings != null) {
              // A gesture that moved a layer saves a LayerListSettings history level on action up.
              stateHandler.obtainState(HistoryState::class.java).saveLevel(arrayOf(LayerListSettings::class.java), 0)
            }

            selectedLayerSettings = null
            // End touch
            editorShowState.endTransformation()
          }
        }
      }
    }

    // A final reset on any action up, so that no flag carries over into the next gesture.
    if (event.isActionUp) {
      if (layerTouchActive) {
        editorShowState.endLayerTouch()
      }
      layerTouchActive = false
      wasSingleFingerAction = false
      wasTwoFingerAction = false
    }
  }

  /**
   * Will request a new render every times the preview need.
   */
  @OnEvent(
      "EditorShowState.TRANSFORMATION",
      "EditorShowState.PREVIEW_DIRTY",
      "LayerListSettings.LAYER_LIST",
      "LayerListSettings.PREVIEW_DIRTY",
      "TransformSettings.CROP_RECT_TRANSLATE"
  )
  /**
   * Each listed event asks for a new frame; whether one is drawn still depends on requestRender's
   * checks.
   */
  open fun previewForceRendering() {
    requestRender(false)
  }

  /**
   * Starts the export on this ground: its renders, which drive the save operation, go on while the
   * save state is exporting.
   */
  fun requestExport() {
    // The order matters: the flag is set before the request, so drawFrame takes the export path
    // while the save state is exporting.
    markRenderDirty()
    requestRender(false)
  }

  /**
   * This will mark that a next render have to be drawn anyhow.
   */
  fun markRenderDirty() {
    isRenderRequested = true
  }

  @OnEvent("EditorShowState.STAGE_OVERLAP")
  protected fun updateStageOverlap() {
    // Below a stage scale of 1.01, the show state is told the stage overlaps; at larger scales
    // nothing is changed.
    if (this.editorShowState.stageScale < 1.01f) {
      this.editorShowState.setStageOverlap(true)
    }
  }
}
