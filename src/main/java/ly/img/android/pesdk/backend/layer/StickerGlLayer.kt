/*
 * Draws an image sticker as a textured quad with OpenGL, loads its bitmap into a canvas-backed
 * texture at a resolution matched to its on-screen area, and turns touch gestures into moves,
 * scaling and rotation with snapping. onRender asks requestTexture for a size. That call runs
 * LoadPictureCacheTask either on the calling thread or on a worker. The task decodes the bitmap,
 * fills the texture, sets textureReady, clears loadPending and posts updateRunnable to the main
 * thread. The flags loadPending, reloadRequested, lastLoadSize and textureReady are shared by
 * these threads and decide whether a load starts, is skipped or is deferred. initialize must run
 * first, because it creates the GL objects that requestTexture and onRender use.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.CanvasTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.TextureUpdatable
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.bgremoval.BackgroundRemover
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.model.chunk.ChunkPool
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.LayerSnapGuides
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.opengl.programs.GlProgramColorMatrix
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.ui.layer.EdgeUIElement
import ly.img.android.pesdk.ui.layer.CropLayer
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.LayerRect
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchGesture
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.ceil
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * Renders an image sticker layer with OpenGL.
 *
 * Bounds are calculated with [PooledTransformation], [MultiRect] and [LayerRect].
 *
 * @param settings the settings model which should be rendered.
 * @param stateHandler the state of the current editor.
 * @see [MultiRect]
 * @see [PooledTransformation]
 * @see [GlTexture]
 */
@SuppressLint("ViewConstructor")
class StickerGlLayer(stateHandler: StateHandler, private val settings: ImageStickerLayerSettings) : AbstractSpriteLayer(stateHandler, settings), StateChangeListener {

    // Native size of the sticker image, set when the image is loaded
    private var viewWidth = 0
    /**
     * Both stay 0 until the loader calls setImageSize; calculateViewBounds clamps them to at least
     * 1, while calculateMatrixBounds uses them unclamped.
     */
    private var viewHeight = 0

    /**
     * Set when requestTexture starts a load and cleared by the loader's run through
     * clearLoadPending; while set, asynchronous requests are refused and requestTextureUpdate only
     * marks reloadRequested.
     */
    private var loadPending = false

    /**
     * Chosen in onTouch's isFinished branch when the touch is nearest an EdgeUIElement; while
     * true, each move pins the second pointer to the sticker centre (lastX, lastY), so dragging a
     * handle scales and rotates around that centre.
     */
    private var edgeUiActive = false
    /**
     * Set by the loader through setTextureReadyFlag; cleared by initialize, onRelease and a failed
     * updateTexture in onRender. It gates drawing and updateSettingsTransform.
     */
    private var textureReady = false
    /**
     * Created as a 1x1 texture in initialize and resized by the loader; requestTexture checks
     * isInitialized so no load starts before initialize.
     */
    protected lateinit var glTexture: CanvasTexture
    protected lateinit var glLayerRect: GlRect
    protected lateinit var glProgramSticker: GlProgramColorMatrix
    /**
     * Starts with a placeholder bitmap and receives the segmentation result; onRender applies it
     * only when its width exceeds 1.
     */
    private lateinit var maskTexture: GlImageTexture
    /**
     * Mirrors the asset's isTemporary(). The loader runs segmentation only while this is true and
     * resets it once a mask bitmap was produced, so segmentation runs once per asset config.
     */
    private var temporary = false

    /**
     * Written by requestTextureUpdate while a load is pending and read by updateRunnable after the
     * load; volatile so the write is seen across threads.
     */
    @Volatile
    private var reloadRequested = false

    /**
     * Screen centre of the sticker captured when a handle gesture begins.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Unique per instance through the identity hash; passed as the loader's WorkerThreadRunnable
     * name.
     */
    private val rendererName = "StickerRenderer" + System.identityHashCode(this)
    /**
     * startTransform is captured in onTouch's isFinished branch; each move rebuilds endTransform
     * from it plus the gesture history, so changes are cumulative, not step by step.
     */
    private var startTransform = LayerRect()
    private var endTransform = LayerRect()
    /**
     * Pixel count of the last requested load; -1 means none, so the tolerance check in
     * requestTexture cannot skip the next request.
     */
    private var lastLoadSize = -1L
    /**
     * Read by the loader as the target pixel count of the texture.
     */
    private var requestedTextureSize = -1L
    /**
     * Pixel count of a raster source once loaded (Long.MAX_VALUE for vector sources), so requests
     * never ask for more pixels than the raster has.
     */
    private var maxTextureSize = Long.MAX_VALUE
    /**
     * Layer rect from fillBounds; while its width or height is 0, calculateTextureSize returns 0
     * and no load starts.
     */
    private val bounds = Rect()
    private val loadTask = LoadPictureCacheTask()
    /**
     * Snap helper for position and rotation; rotation snaps to the angles in rotationSteps.
     */
    private val boundsHelper: LayerSnapGuides = LayerSnapGuides(10f, 0.05f, 0.05f, 0.05f, 0.05f, true, true, rotationSteps, stateHandler)

    /**
     * When segmentation finishes with a supported model, the mask is uploaded to maskTexture and
     * support is set to YES, otherwise to NO; the remover is released after this single result
     * either way.
     */
    private val backgroundRemoval = BackgroundRemover().also {
        it.setOnSegmentationDone { bitmap, isModelSupported ->
            settings.backgroundRemovalSupport = (
                if (isModelSupported) {
                    maskTexture.updateBitmap(bitmap)
                    StickerBackgroundRemovalSupport.YES
                } else {
                    StickerBackgroundRemovalSupport.NO
                }
            )
            it.release()
        }
    }

    @Suppress("LeakingThis")
    private val updateRunnable = object : ThreadUtils.ThreadRunnable() {
        override fun run() {
            updateSettingsTransform()
            if (isReloadRequested) {
                clearReloadRequested()
                requestTextureUpdate()
            }
        }
    }

    @Suppress("LeakingThis")
    private val updateRunnableMain = object : ThreadUtils.ThreadRunnable() {
        override fun run() {
            requestTexture(calculateTextureSize(), false)
            if (isTextureReady.not()) {
                ThreadUtils.mainHandler.post(this)
                scheduleRedraw()
            }
        }
    }

    private val edgeUi = CropLayer()

    /**
     * Places the sticker on the main thread once it can be, and invalidates the sticker source so
     * the next load reads it fresh.
     */
    init {
        setWillDrawUi(true)
        Paint().also {
            it.alpha = 255
            it.isFilterBitmap = true
            it.isAntiAlias = true
        }
        object : ThreadUtils.ThreadRunnable() {
            override fun run() {
                updateSettingsTransform()
            }
        }.runOnMainThread()
        settings.currentAsset.also {
            it.stickerSource.invalidate()
        }
        scheduleRedraw()
    }

    /**
     * Returns the pixel area of the fitted view bounds under the current transformation, e.g.
     * 200x100 gives 20000, or 0 when the layer has no size, which requestTexture rejects.
     */
    private fun calculateTextureSize(): Long {
        var w = 0L
        if (bounds.width() > 0 && bounds.height() > 0) {
            val viewBounds = calculateViewBounds(transformation)
            w = (viewBounds.height() * viewBounds.width()).roundToLong()
            viewBounds.recycle()
        }
        return w
    }

    /**
     * Draws only with a ready texture; without one it requests a load and keeps scheduling frames
     * until the loader sets textureReady.
     */
    override fun onRender(operation: OperationModel) {
        if (textureReady) {
            val transform = operation.transformation
            val bounds = operation.region
            // Sprite matrix (position, flip, rotation in source coordinates) followed by the
            // operation's world transform.
            val currentMatrix = calculateMatrix().also { it.postConcat(transform) }

            // The quad is shaped from the view bounds in the render region, and its texture
            // coordinates from the stage rect.
            val viewBounds = calculateViewBounds(transform).also {
                glLayerRect.setShape(it, currentMatrix, bounds)
            }

            val matrixBounds = MultiRect.obtain()
                    .also {
                        editorShowState.getStageRect(it, operation.transformation)
                    }.also {
                        glLayerRect.setTextureShape(viewBounds, currentMatrix, it)
                    }.also {
                        currentMatrix.recycle()
                    }

            // Stage centre and size relative to the region, e.g. region 1000x500 with a stage
            // centred at 500,250 of size 800x400 gives centre 0.5,0.5 and scale 0.8,0.8; these
            // feed the outside-range uniforms.
            val xCenter = matrixBounds.centerX() / bounds.width()
            val yCenter = matrixBounds.centerY() / bounds.height()

            val xScale = matrixBounds.width() / bounds.width()
            val yScale = matrixBounds.height() / bounds.height()

            val aspect = bounds.aspectRatio.toFloat()

            viewBounds.recycle()
            matrixBounds.recycle()

            // For an unchanged operation the loader runs synchronously on this thread at the exact
            // area, ignoring loadPending, so a stable frame gets a texture of matching resolution.
            if (operation.isChanged.not()) {
                calculateViewBounds(transform)
                        .also {
                            requestTexture((it.height() * it.width()).roundToLong(), true)
                        }.also {
                            it.recycle()
                        }
            }

            // When the texture upload fails, the draw is skipped, the ready flag is cleared and a
            // new frame is scheduled.
            if ((texture as TextureUpdatable).updateTexture().not()) {
                scheduleRedraw()
                textureReady = false
            } else {
                glProgramSticker.also { program ->
                    program.useProgram(texture.isExternalTexture)
                    glLayerRect.enable(program)
                    program.setUniformMaskTexture(maskTexture)
                    // The mask applies only when it is more than 1 pixel wide, removal is switched
                    // on, and support is YES.
                    program.setUniformApplyMask((if ((maskTexture.width > 1) and settings.removeBackground and (settings.backgroundRemovalSupport == StickerBackgroundRemovalSupport.YES)) 1 else 0))
                    program.setUniformImage(texture)
                    program.setUniformRotation(settings.getRotation())
                    program.setUniformOutsideLineColor(backgroundColor)
                    program.setUniformOutsideLineAspect(aspect)
                    program.setUniformOutsideRangeRect(xCenter, yCenter, xScale, yScale)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    glLayerRect.disable()
                }
            }

            // While the operation is changing, the new size is requested from the main thread
            // asynchronously so this frame is not blocked by a load.
            if (operation.isChanged) {
                updateRunnableMain.runOnMainThread()
            }

        } else {
            if (operation.isChanged) {
                updateRunnableMain.runOnMainThread()
            }
            scheduleRedraw()
        }
    }

    /**
     * Resets the load state so the next initialize starts a full load; lastLoadSize -1 stops the
     * tolerance check from skipping it.
     */
    override fun onRelease() {
        textureReady = false
        loadPending = false
        lastLoadSize = -1L

        scheduleRedraw()
    }

    protected val texture: GlTexture
        get() = glTexture

    protected val requestedSize: Long
        get() = requestedTextureSize

    /** @suppress */
    protected fun getRendererName(): String {
        return rendererName
    }

    protected fun getUpdateRunnable(): ThreadUtils.ThreadRunnable {
        return updateRunnable
    }

    protected fun getSettings(): ImageStickerLayerSettings {
        return settings
    }

    protected val isReloadRequested: Boolean
        get() = reloadRequested

    @SuppressLint("WrongThread")
    protected fun requestTexture(textureSize: Long, sync: Boolean): Boolean {
        if (textureSize == 0L) {
            return false
        }
        if (!this::glTexture.isInitialized) {
            return false
        }
        if (loadPending and sync.not()) {
            return false
        }
        // Caps the request at maxTextureSize and raises it to at least 16384 pixels.
        val minSize = textureSize.coerceAtMost(maxTextureSize).coerceAtLeast(16384L)
        val requestSize = texture.let {
            // Tolerance is the pixel count of a one-pixel border around the current texture, at
            // least 16384; e.g. 512x256 gives 514*258 - 131072 = 1540, so 16384 applies.
            val maxSize = Math.max((it.height + 2L) * (it.width + 2L) - it.height * it.width, 16 * 1024L)
            // A ready texture is kept when the new size differs from the last load by less than
            // the tolerance.
            if (textureReady and (lastLoadSize >= 0) and (Math.abs(minSize - lastLoadSize) < maxSize)) {
                return false
            }
            minSize
        }
        // lastLoadSize is recorded before loading, so a failed load still counts for the tolerance
        // check until requestTextureUpdate or onRelease resets it.
        loadPending = true
        requestedTextureSize = requestSize
        lastLoadSize = requestSize

        // Synchronous requests run the loader on the calling thread; otherwise start() hands it to
        // its worker.
        if (sync) {
            loadTask.run()
        } else {
            loadTask.start()
        }
        return true
    }

    protected val isTextureReady: Boolean
        get() = textureReady

    /**
     * Calculates the unrotated bounds of the layer, centered at the origin.
     * The native image size (at least 1x1) is fitted into the size of the layer.
     *
     * @param transformation the transformation used to calculate the layer size
     * @return a new rect with its dimension
     */
    protected fun calculateViewBounds(transformation: PooledTransformation): MultiRect {
        val layerRect = calculateMatrixLayer(transformation)
        // The native size is fitted into a square of the layer's source size, e.g. a 400x200 image
        // in a 100 square gives 100x50, which is then centred at the origin.
        val rect = MultiRect.createFitted(Math.max(viewWidth.toDouble(), 1.0), Math.max(viewHeight.toDouble(), 1.0), layerRect.sourceSize.toDouble(), layerRect.sourceSize.toDouble())
        rect.offset(-rect.centerX(), -rect.centerY())
        layerRect.recycle()
        return rect
    }

    /**
     * Draws the snap guides and the transform UI while the sticker is in edit mode.
     *
     * @param canvas the canvas to get extra ui elements on top of it
     * @see [Canvas]
     */
    override fun draw(canvas: Canvas) {
        val settingsModel = settings
        if (settingsModel.isInEditMode) {
            // Every rect is registered with the pool, so the single pool.recycle() below returns
            // them all.
            val pool = ChunkPool.pool.obtain()
            val calculateMatrixBounds = calculateMatrixBounds(false)
            pool.getRecycleQueue().add(calculateMatrixBounds).also { pool.register(calculateMatrixBounds) }
            val layerRect = calculateMatrixLayer(transformation)
            pool.getRecycleQueue().add(layerRect).also { pool.register(layerRect) }
            val calculateMatrixBounds2 = calculateMatrixBounds(true)
            pool.getRecycleQueue().add(calculateMatrixBounds2).also { pool.register(calculateMatrixBounds2) }
            val stageRect = MultiRect.obtainByKey(pool)
            editorShowState.getStageRect(stageRect, transformation)
            // Snap lines use both the unrotated and the rotated screen bounds plus the visible
            // stage.
            boundsHelper.drawSnapLines(canvas, layerRect, calculateMatrixBounds, calculateMatrixBounds2, stageRect)
            pool.recycle()
            updateEdgeUi()
            edgeUi.draw(canvas)
        }
    }

    /**
     * This method calculate the current matrix transformation of the sprite.
     * It considers the translations rotation and the flip state.
     *
     * @return the new matrix.
     */
    protected fun calculateMatrix(): PooledTransformation {
        // A null transformation yields source coordinates; onRender concatenates the world
        // transform afterwards. The flip is applied about the centre before rotation, so it acts
        // in the sprite's own unrotated frame.
        val layerRect = calculateMatrixLayer(null)
        val matrix = PooledTransformation.obtain()
        matrix.postTranslate(layerRect.sourceX, layerRect.sourceY)
        if (settings.isFlippedHorizontally()) {
            matrix.postScale(-1f, 1f, layerRect.sourceX, layerRect.sourceY)
        }
        matrix.postRotate(layerRect.sourceRotation, layerRect.sourceX, layerRect.sourceY)
        layerRect.recycle()
        return matrix
    }

    /**
     * Returns a [MultiRect] where the object is fitting in.
     *
     * @param considerRotation if the rotation of the sprite shell also counts (most cases you want this to be true)
     * @return a MultiRect with the bounds
     */
    protected fun calculateMatrixBounds(considerRotation: Boolean): MultiRect {
        // Works in screen coordinates; without rotation the result is the axis-aligned, unrotated
        // box, and with rotation mapRect yields the bounding box of the rotated sprite.
        val obtain = calculateMatrixLayer(transformation)
        val rect = MultiRect.createFitted(viewWidth.toDouble(), viewHeight.toDouble(), obtain.screenSize.toDouble(), obtain.screenSize.toDouble())
        rect.offset(-rect.centerX(), -rect.centerY())
        val matrix = PooledTransformation.obtain()
        matrix.postTranslate(obtain.screenX, obtain.screenY)
        if (settings.isFlippedHorizontally()) {
            matrix.postScale(-1f, 1f, obtain.screenX, obtain.screenY)
        }
        if (considerRotation) {
            matrix.postRotate(obtain.screenRotation, obtain.screenX, obtain.screenY)
        }
        matrix.mapRect(rect)
        matrix.recycle()
        obtain.recycle()
        return rect
    }

    /**
     * Callers own the returned LayerRect and must recycle it.
     */
    protected fun calculateMatrixLayer(transformation: PooledTransformation?): LayerRect {
        val obtain = LayerRect.obtain()
        val bounds = this.bounds
        obtain.setTransformation(transformation, bounds.width(), bounds.height())
        val settings = this.settings
        obtain.setRelativePosition(settings.getPositionX(), settings.getPositionY(), settings.getClampedStickerSize(), settings.getRotation())
        return obtain
    }

    /**
     * @suppress
     */
    override fun onStateChanged(eventName: String) {
        // Pure visual changes only need a redraw; a revert reloads the texture.
        when (eventName) {
            "ImageStickerLayerSettings.SpriteLayer.COLOR_FILTER", "ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID", "ImageStickerLayerSettings.SpriteLayer.POSITION", "ImageStickerLayerSettings.EDIT_MODE", "ImageStickerLayerSettings.REMOVE_BACKGROUND" -> scheduleRedraw()

            "ImageStickerLayerSettings.STATE_REVERTED" -> {
                requestTextureUpdate()
                scheduleRedraw()
            }

            "ImageStickerLayerSettings.CONFIG" -> {
                // A new config invalidates the source, re-reads temporary so segmentation can run
                // again, and resets removal state so support is found anew.
                settings.currentAsset.stickerSource.invalidate()
                temporary = settings.currentAsset.isTemporary()
                settings.backgroundRemovalSupport = StickerBackgroundRemovalSupport.UNKNOWN
                settings.removeBackground = false
                requestTextureUpdate()
            }
        }
    }

    /**
     * While a load is pending, the reload is only flagged and updateRunnable runs it after that
     * load; otherwise lastLoadSize is reset so the tolerance check cannot skip the request.
     */
    protected fun requestTextureUpdate() {
        if (loadPending) {
            reloadRequested = true
        } else {
            lastLoadSize = -1L
            loadPending = false
            requestTexture(calculateTextureSize(), false)
        }
    }

    protected fun clearLoadPending() {
        loadPending = false
    }

    protected fun updateSettingsTransform() {
        // Runs only when laid out and textured, because placement needs the image aspect set by
        // the loader.
        if (bounds.width() != 0 && textureReady) {
            if (settings.isPositionSet().not()) {
                val calculateMatrixLayer = calculateMatrixLayer(transformation)
                val rect = MultiRect.obtain().also { editorShowState.getStageRect(it, transformation) }
                // An unpositioned sticker goes to the stage centre with size 0.75 of the shorter
                // stage side and no rotation, e.g. a 1000x600 stage gives 450.
                calculateMatrixLayer.setScreen(rect.centerX(), rect.centerY(), rect.width().coerceAtMost(rect.height()) * 0.75f, 0f)
                rect.also(MultiRect::recycle)
                val x = calculateMatrixLayer.relativeX
                val y = calculateMatrixLayer.relativeY
                val rotation = calculateMatrixLayer.sourceRotation
                val scale = calculateMatrixLayer.relativeSize
                val settings = this.settings
                settings.setTransform(x.toDouble(), y.toDouble(), scale.toDouble(), rotation)
                calculateMatrixLayer.recycle()
                // On a horizontally flipped image the new sticker is flipped as well.
                if (stateHandler.getStateModel(TransformSettings::class.java).isHorizontalFlipped) {
                    settings.flipHorizontal()
                }
            }
            scheduleRedraw()
        }
    }

    protected fun clearReloadRequested() {
        reloadRequested = false
    }

    /**
     * This call sets the texture ready flag (True -> Can render with a new texture).
     *
     * @param ready if the texture is ready
     * @see [GlTexture]
     */
    protected fun setTextureReadyFlag(ready: Boolean) {
        textureReady = ready
    }

    protected fun setMaxTextureSize(maxTextureSize: Long) {
        this.maxTextureSize = maxTextureSize
    }

    /**
     * Called from the loader; the aspect ratio is width divided by height.
     */
    protected fun setImageSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        settings.setAspectRatio(width / height.toDouble())
        scheduleRedraw()
    }

    override fun onTouch(event: TouchGesture) {
        val pool = ChunkPool.pool.obtain()
        // The pool and redraw run even when the sticker is not editable.
        if (isEditable()) {
            updateEdgeUi()
            startTransform.setTransformation(transformation, bounds.width(), bounds.height())
            endTransform.setTransformation(transformation, bounds.width(), bounds.height())
            val rotatedBounds = calculateMatrixBounds(true)
            pool.getRecycleQueue().add(rotatedBounds).also { pool.register(rotatedBounds) }
            val stageRect = MultiRect.obtainByKey(pool)
            editorShowState.getStageRect(stageRect, transformation)
            if (event.isFinished) {
                // In the isFinished branch the current settings become the start transform, and
                // its position and rotation are replaced by the snap helper's peeked values.
                startTransform.setRelativePosition(settings.getPositionX(), settings.getPositionY(), settings.getClampedStickerSize(), settings.getRotation())
                edgeUiActive = edgeUi.findNearestChild(event.counterpart.mappedPosition) is EdgeUIElement
                if (edgeUiActive) {
                    lastX = startTransform.screenX
                    lastY = startTransform.screenY
                    event.counterpart.setMappedPoint(lastX, lastY)
                }
                val diff = event.counterpart.history
                pool.getRecycleQueue().add(diff).also { pool.register(diff) }
                val startAngle = diff.angle
                startTransform.setScreen(
                        boundsHelper.peekHorizontalSnap(startTransform.screenX, stageRect, rotatedBounds),
                        boundsHelper.peekVerticalSnap(startTransform.screenY, stageRect, rotatedBounds),
                        boundsHelper.peekRotationSnap(startTransform.screenRotation, startAngle)
                )
                boundsHelper.resetSnapState()
            } else if (event.isActionUp) {
                boundsHelper.resetSnapState()
            } else {
                // Pinning the second pointer to the centre turns a handle drag into scaling and
                // rotation about that centre.
                if (edgeUiActive) {
                    event.counterpart.setMappedPoint(lastX, lastY)
                }
                endTransform.setScreen(startTransform.screenX, startTransform.screenY, startTransform.screenSize, startTransform.screenRotation)
                val diff = event.counterpart.history
                pool.getRecycleQueue().add(diff).also { pool.register(diff) }
                // End = start moved by the history offset, rotated by angleDiff and scaled by
                // scale, then snapped for rotation and position.
                endTransform.translateScreen(diff.xDiff, diff.yDiff)
                endTransform.setScreenRotation(endTransform.screenRotation + diff.angleDiff)
                endTransform.setScreenSize(endTransform.screenSize * diff.scale)
                endTransform.setScreenRotation(boundsHelper.snapRotation(endTransform.screenRotation, diff.angle, event.pointerCount > 1 || edgeUiActive))
                endTransform.setScreenPosition(
                        boundsHelper.snapHorizontal(endTransform.screenX, stageRect, rotatedBounds),
                        boundsHelper.snapVertical(endTransform.screenY, stageRect, rotatedBounds)
                )
                // Keep the sticker center inside the visible stage
                endTransform.setScreenPosition(
                        endTransform.screenX.coerceIn(stageRect.left, stageRect.right),
                        endTransform.screenY.coerceIn(stageRect.top, stageRect.bottom)
                )
                // The final screen transform is stored back in relative units, so it stays valid
                // when the view size changes.
                settings.setTransform(endTransform.relativeX.toDouble(), endTransform.relativeY.toDouble(), endTransform.relativeSize.toDouble(), endTransform.sourceRotation)
            }
        }
        pool.recycle()
        scheduleRedraw()
    }

    /**
     * Places the crop-style handles at the sprite's source position and rotation, sized to its
     * unrotated view bounds.
     */
    protected fun updateEdgeUi() {
        val layerRect = LayerRect.obtain()
        layerRect.setTransformation(transformation, bounds.width(), bounds.height())
        layerRect.setRelativePosition(settings.getPositionX(), settings.getPositionY(), settings.getClampedStickerSize(), settings.getRotation())
        edgeUi.setTransform(transformation)
        edgeUi.setPositionX(layerRect.sourceX)
        edgeUi.setPositionY(layerRect.sourceY)
        edgeUi.setRotation(layerRect.sourceRotation)
        val viewBounds = calculateViewBounds(transformation)
        edgeUi.setBounds(viewBounds.width(), viewBounds.height())
        viewBounds.recycle()
        layerRect.recycle()
    }

    /**
     * Settings callbacks are registered only while attached, so onStateChanged runs only then.
     */
    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeCallback(this)
    }

    override val isLocked: Boolean
        get() = false

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.addCallback(this)
    }

    @OnEvent("EditorShowState.TRANSFORMATION")
    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    override fun fillBounds(rect: Rect) {
        bounds.set(rect)
    }

    override fun handleTouch(touch: TouchGesture): Boolean {
        // The touch point is mapped into the sprite's unrotated, centred frame by the inverse
        // matrix, so a plain rect test works for any rotation or flip.
        val matrix = calculateMatrix()
        val invert = matrix.inverse()
        val xy = touch.mappedPosition
        invert.mapPoints(xy)
        invert.recycle()
        matrix.recycle()
        val calculateViewBounds = calculateViewBounds(transformation)
        // The hit area grows by 10 times displayDensity on each side to ease grabbing.
        calculateViewBounds.expand(10 * displayDensity)
        val contains = calculateViewBounds.contains(xy[0], xy[1])
        calculateViewBounds.recycle()
        if (contains) {
            settings.let {
                // A hit on an active sticker that asks for reload on touch consumes that request
                // and reloads the texture.
                if (it.isActive && it.shouldReloadOnTouch()) {
                    it.consumeReloadOnTouch()
                    requestTextureUpdate()
                }
            }
        }
        return contains
    }

    /**
     * Creates the GL objects and resets the load state. A selected sticker loads synchronously and
     * returns whether a load started; any other sticker requests an asynchronous load and returns
     * true.
     */
    override fun initialize(): Boolean {
        textureReady = false
        loadPending = false
        lastLoadSize = -1L
        glLayerRect = GlRect()
        glTexture = CanvasTexture(1, 1).also {
            it.setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
        glProgramSticker = GlProgramColorMatrix().also {
            it.setDynamicShader(true)
        }
        // The placeholder keeps the mask sampler bound before any segmentation result arrives.
        maskTexture = GlImageTexture.create().also {
            val bitmap = BitmapUtils.placeholderBitmap
            it.setBitmap(bitmap)
        }
        temporary = settings.currentAsset.isTemporary()
        val requestTexture = if (isSelected) {
            lastLoadSize = -1L
            loadPending = false
            requestTexture(calculateTextureSize(), true)
        } else {
            requestTextureUpdate()
            true
        }
        return requestTexture
    }

    /**
     * Loads the sticker bitmap into the canvas texture, sized from requestedSize, and starts
     * background segmentation for temporary assets.
     */
    protected inner class LoadPictureCacheTask : ThreadUtils.WorkerThreadRunnable(getRendererName()) {
        private var asset: ImageStickerAsset? = null
        private val paint = Paint().also {
            it.isAntiAlias = false
            it.isFilterBitmap = true
        }
        private val lock = ReentrantLock()

        @Synchronized
        fun loadPicture() {
            val canvasTexture = texture as CanvasTexture
            // Requests below 16384 pixels are raised to that.
            val textureSize = Math.max(requestedSize, 16 * 1024L)

            // Without an asset the method returns and schedules a frame, leaving textureReady
            // unchanged.
            val stickerAsset: ImageStickerAsset = asset ?: run {
                scheduleRedraw()
                return
            }

            val imageSource = stickerAsset.stickerSource
            imageSource.setContext(stateHandler.context)
            val writeSize = imageSource.size.also {
                setImageSize(it.width, it.height)
                setMaxTextureSize(if (imageSource.isVector) Long.MAX_VALUE else ceil((it.width * it.height).toDouble()).toLong())
            }

            // Width and height follow the image aspect with the product near textureSize, each
            // capped at 2048; e.g. 80000 pixels with aspect 2 gives 400x200.
            val aspect = writeSize.width.toDouble() / writeSize.height
            val dw = sqrt(textureSize * aspect).toInt().coerceAtMost(2048)
            val dh = sqrt(textureSize / aspect).toInt().coerceAtMost(2048)

            val bitmap = imageSource.getBitmap(dw, dh, true) ?: run {
                scheduleRedraw()
                return
            }

            if (temporary) {
                val width = writeSize.width.toFloat()
                val height = writeSize.height.toFloat()
                // The factor scales the shorter side to 256 and is never below 1; e.g. 1024x768
                // gives 3, so the mask source is 341x256.
                val segmentationFactor = Math.max(
                        if (width / height < 1) width / 256 else height / 256,
                        1f
                )
                val maskBitmap = imageSource.getBitmap(
                        (writeSize.width / segmentationFactor).toInt(),
                        (writeSize.height / segmentationFactor).toInt(),
                        true
                )
                if (maskBitmap != null) {
                    temporary = false
                    backgroundRemoval.processBitmap(isSelected.not()) { maskBitmap }
                }
            }

            // The texture is resized before locking so the canvas matches dw by dh; old contents
            // are cleared before drawing.
            canvasTexture.setSize(dw, dh)

            run {
                val canvas = canvasTexture.lockCanvas()
                if (canvas != null) {
                    try {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        val rect = MultiRect.obtainInt(0, 0, dw, dh)
                        canvas.drawBitmap(bitmap, null, rect, paint)
                        rect.recycle()
                        bitmap.recycle()
                        Unit
                    } finally {
                        // The canvas is unlocked even if drawing throws.
                        canvasTexture.unlockCanvas()
                    }
                } else {
                    null
                }
            }.also {
                if (it == null) {
                    scheduleRedraw()
                }
                // The texture is marked ready only when a canvas was obtained and drawn; otherwise
                // a new frame is scheduled.
                setTextureReadyFlag(it != null)
            }
        }

        @Synchronized
        override fun run() {
            val reentrantLock = lock
            reentrantLock.lock()
            try {
                asset = getSettings().currentAsset
                loadPicture()
                clearLoadPending()
                val updateRunnable = getUpdateRunnable()
                ThreadUtils.mainHandler.post(updateRunnable)
                scheduleRedraw()
            } finally {
                reentrantLock.unlock()
            }
        }
    }

    companion object {
        /**
         * RGBA components in the 0 to 1 range, passed as the outside-line colour.
         */
        private val backgroundColor = floatArrayOf(
                0x18.toFloat() / 0xFF.toFloat(),
                0x18.toFloat() / 0xFF.toFloat(),
                0x18.toFloat() / 0xFF.toFloat(),
                0xFF.toFloat() / 0xFF.toFloat()
        )
        /**
         * Snap angles in 45-degree steps from 0 to 360, shared by every instance and handed to
         * each layer's snap helper when it is created.
         */
        @JvmField
        var rotationSteps = floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)
    }

}
