package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.views.GlGround

/**
 * How the editor shows the image: the size and place of the preview view, the stage in it, and
 * the transformation that maps image coordinates onto the view. The crop rect is fitted into the
 * stage; pinch zoom and pan change the transformation on top of that.
 *
 * Events: CHANGE_SIZE, IS_READY, IMAGE_RECT, TRANSFORMATION, TRANSFORMATION_END, STAGE_OVERLAP,
 * LAYER_TOUCH_START, LAYER_TOUCH_END, PREVIEW_DIRTY, PREVIEW_IS_READY, PAUSE, RESUME, SHUTDOWN.
 */
open class EditorShowState : ImglyState() {

    private val transformSettings by lazy { obtainState(TransformSettings::class.java) }

    /** Place of the view on the screen and its size. */
    private val viewBounds = Rect()

    /** The view's own area, (0, 0) to its width and height. */
    val viewport = Rect()

    /** The part of the view the image is fitted into, in view coordinates. */
    private val stage = MultiRect.obtain()

    private val transformation = PooledTransformation.obtain()
    private var fitScale = 1f
    private var currentScale = 1f
    private var userTransformed = false

    private val imageRectValue = MultiRect.obtain()

    /** The ground (GL view) that shows the preview, or null while none is attached. */
    var glGround: GlGround? = null
        private set

    /** The renderer of the preview; null when the editor renders without a view (headless). */
    val renderer: GlGround?
        get() = glGround

    /** Touch modes as bit flags: 1 move sprites, 2 dual finger text, 4 tap select, 8 double tap. */
    private var touchModes = 1 or 2 or 4 or 8

    private var layerTouchRunning = false
    private var previewRendered = false

    /** True hides the background behind the image. */
    var isBackgroundHidden = false

    /** True when the export must keep transparency, so PNG is used. */
    var isPngExportRequired = false

    /** True once the view has a size. */
    var isReady = false
        private set

    val width: Int
        get() = viewport.width()

    val height: Int
        get() = viewport.height()

    /** Current zoom relative to the fitted crop: 1 when the crop just fits the stage. */
    val stageScale: Float
        get() = if (fitScale != 0f) currentScale / fitScale else 1f

    /** The current image to view scale, as [applyTransformation] takes it. */
    val scale: Float
        get() = currentScale

    /** True while a tool panel's controls cover part of the stage, so the stage's outline is drawn. */
    val isStageOverlayVisible: Boolean
        get() = stageOverlapping >= 0

    /** A pooled copy of the image to view transformation; the caller recycles it. */
    val worldTransformation: PooledTransformation
        get() = PooledTransformation.obtain().also { it.set(transformation) }

    /** A pooled copy of the image to view transformation; the caller recycles it. */
    val transformState: PooledTransformation
        get() = PooledTransformation.obtain().also { it.set(transformation) }

    /** The crop rect in view coordinates. */
    val imageRect: MultiRect
        get() = imageRectValue

    /** The rect the preview is shown in, in view coordinates. */
    val previewRect: MultiRect
        get() = stage

    /** The visible part of the stage, in view coordinates. */
    val visibleRect: MultiRect
        get() = stage

    /** The crop rect in view coordinates, as the rect layers draw into. */
    val layerRect: MultiRect
        get() = imageRectValue

    /** The crop rect in image coordinates. */
    val cropRect: MultiRect
        get() = transformSettings.obtainCropRect()

    /** Place and size of the view on the screen. */
    val uiBounds: Rect
        get() = viewBounds

    /** The stage, the area the image may cover now. */
    val currentBounds: MultiRect
        get() = stage

    fun setGround(ground: GlGround?) {
        glGround = ground
    }

    fun hasTouchMode(mode: Int): Boolean = touchModes and mode == mode

    /** The show state's features as bit flags: 16 layers draw the incoming image under their own content. */
    private var features = 16

    fun hasFeature(feature: Int): Boolean = features and feature == feature

    fun setTouchModes(modes: Int) {
        touchModes = modes
    }

    /** True while a layer is being touched. */
    fun isLocked(): Boolean = layerTouchRunning

    /** True while the preview has not been rendered yet, so other work should wait. */
    fun isLowPriority(): Boolean = !previewRendered

    /** Sets the view's place on the screen and its size. */
    fun setViewBounds(x: Int, y: Int, width: Int, height: Int) {
        viewBounds.set(x, y, x + width, y + height)
        viewport.set(0, 0, width, height)
        stage.set(0f, 0f, width.toFloat(), height.toFloat())
        triggerEvent("EditorShowState.CHANGE_SIZE")
        if (!isReady && width > 0 && height > 0) {
            isReady = true
            triggerEvent("EditorShowState.IS_READY")
        }
    }

    /** Fits the crop rect into the stage again, dropping zoom and pan. */
    fun refreshBounds() {
        userTransformed = false
        updateTransformation()
    }

    /** Back to the fitted view without zoom and pan. */
    fun reset() {
        refreshBounds()
    }

    /**
     * The view size or the source changed (CHANGE_SIZE, LoadState.SOURCE_INFO): the image rect is
     * computed again from the crop of the current source.
     */
    @Suppress("UNUSED_PARAMETER")
    fun invalidateImageRect(loadState: LoadState) {
        updateTransformation()
    }

    /**
     * The image was rotated or flipped (TransformSettings.ROTATION, HORIZONTAL_FLIP): its crop is
     * fitted into the stage again.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onImageRotationChanged(transformSettings: TransformSettings) {
        refreshBounds()
    }

    /** The crop was reverted (TransformSettings.STATE_REVERTED): it is fitted into the stage again. */
    fun invalidateCrop() {
        refreshBounds()
    }

    private fun updateTransformation() {
        val crop = transformSettings.obtainCropRect()
        if (!userTransformed && crop.width() > 0f && crop.height() > 0f && stage.width() > 0f && stage.height() > 0f) {
            fitScale = minOf(stage.width() / crop.width(), stage.height() / crop.height())
            currentScale = fitScale
            transformation.setScale(fitScale, fitScale)
            transformation.postTranslate(
                stage.centerX() - crop.centerX() * fitScale,
                stage.centerY() - crop.centerY() * fitScale
            )
        }
        updateImageRect(crop)
        crop.recycle()
        triggerEvent("EditorShowState.TRANSFORMATION")
    }

    private fun updateImageRect(crop: RectF) {
        imageRectValue.set(crop)
        transformation.mapRect(imageRectValue)
        triggerEvent("EditorShowState.IMAGE_RECT")
    }

    /** Fills the rect with the stage, the area the crop is fitted into. */
    fun fillCurrentRect(rect: MultiRect) {
        rect.set(stage)
    }

    /**
     * Scales the image by the scale and moves it so that the crop center (image coordinates)
     * lands on the view center (view coordinates).
     */
    fun applyTransformation(scale: Float, cropCenter: FloatArray, viewCenter: FloatArray) {
        userTransformed = true
        currentScale = scale
        transformation.setScale(scale, scale)
        transformation.postTranslate(viewCenter[0] - cropCenter[0] * scale, viewCenter[1] - cropCenter[1] * scale)
        val crop = transformSettings.obtainCropRect()
        updateImageRect(crop)
        crop.recycle()
        triggerEvent("EditorShowState.TRANSFORMATION")
    }

    /**
     * Zooms so that the rect (image coordinates) fits the stage rect (view coordinates), centered
     * in it; a final zoom also ends the transformation.
     */
    fun zoomToRect(rect: MultiRect, stage: MultiRect, isFinal: Boolean) {
        if (rect.width() > 0f && rect.height() > 0f) {
            val scale = minOf(stage.width() / rect.width(), stage.height() / rect.height())
            applyTransformation(scale, floatArrayOf(rect.centerX(), rect.centerY()), floatArrayOf(stage.centerX(), stage.centerY()))
        }
        if (isFinal) {
            endTransformation()
        }
    }

    /** A pinch or pan ended. */
    fun endTransformation() {
        triggerEvent("EditorShowState.TRANSFORMATION_END")
    }

    fun onMultiTouchEnd() {
        endTransformation()
    }

    /** The view y from which a tool panel's controls cover the stage; -1 while none do. */
    private var stageOverlapping = -1

    /** A tool panel reports where its controls begin to cover the stage (-1: they no longer do). */
    fun setStageOverlapping(overlapping: Int) {
        if (stageOverlapping != overlapping) {
            stageOverlapping = overlapping
            triggerEvent("EditorShowState.STAGE_OVERLAP")
        }
    }

    fun setStageOverlap(overlap: Boolean) {
        if (overlap) {
            triggerEvent("EditorShowState.STAGE_OVERLAP")
        }
    }

    fun beginLayerTouch() {
        layerTouchRunning = true
        triggerEvent("EditorShowState.LAYER_TOUCH_START")
    }

    fun endLayerTouch() {
        layerTouchRunning = false
        triggerEvent("EditorShowState.LAYER_TOUCH_END")
    }

    /** A pooled copy of the crop rect in view coordinates; the caller recycles it. */
    fun obtainImageRect(): MultiRect = MultiRect.obtain().also { it.set(imageRectValue) }

    /** Fills the rect with the crop rect in view coordinates. */
    fun getImageRect(rect: MultiRect) {
        rect.set(imageRectValue)
    }

    /** Fills the rect with the crop rect mapped by the given image to view transformation. */
    fun getImageRect(rect: MultiRect, transformation: Matrix) {
        val crop = transformSettings.obtainCropRect()
        rect.set(crop)
        crop.recycle()
        transformation.mapRect(rect)
    }

    /** A pooled copy of the stage; the caller recycles it. */
    fun obtainVisibleStage(): MultiRect = MultiRect.obtain().also { it.set(stage) }

    /** The rect mapped by the transformation, as a new pooled rect; the caller recycles it. */
    fun getStageRect(rect: RectF, transformation: Matrix): MultiRect =
        MultiRect.obtain().also {
            it.set(rect)
            transformation.mapRect(it)
        }

    /** The world changed, the preview must be drawn again. */
    fun invalidateWorld() {
        triggerEvent("EditorShowState.PREVIEW_DIRTY")
    }

    /** A preview frame was drawn; the first one raises PREVIEW_IS_READY. */
    fun markPreviewRendered() {
        if (!previewRendered) {
            previewRendered = true
            triggerEvent("EditorShowState.PREVIEW_IS_READY")
        }
    }

    fun pauseRenderer() {
        triggerEvent("EditorShowState.PAUSE")
    }

    fun resumeRenderer() {
        triggerEvent("EditorShowState.RESUME")
    }

    fun releaseRenderer() {
        previewRendered = false
        triggerEvent("EditorShowState.SHUTDOWN")
    }
}
