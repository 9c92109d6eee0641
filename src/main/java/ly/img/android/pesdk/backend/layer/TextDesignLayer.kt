/*
 * Shows a text design as a sprite layer that can be moved, rotated and flipped. A
 * TextDesignRenderer lays out the text and draws it into a CanvasTexture, and onRender draws that
 * texture with OpenGL at the layer's transform. Render requests come from initialize, from state
 * changes and from onRender, and pass through requestRenderIfReady and requestRequestRender. These
 * pick a pixel budget from the layer's size and start TextRenderTask only when no render is
 * running and the budget has moved far enough from lastRequestedSize. The task writes bitmapWidth,
 * bitmapHeight and useTransformedRender, which the bounds helpers and onRender read, and volatile
 * flags coordinate whichever thread runs the task with the UI and GL callers. In edit mode draw
 * paints snap guides and the arrow overlay, and onTouch either moves, scales and rotates the layer
 * or drags its padding, writing the result back to TextDesignLayerSettings.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import android.util.DisplayMetrics
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt
import ly.img.android.AppContext
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.CanvasTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.ChunkPool
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.LayerSnapGuides
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.opengl.programs.GlProgramInvertCut
import ly.img.android.pesdk.backend.opengl.programs.GlProgramTint
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.backend.text_design.renderer.TextDesignRenderer
import ly.img.android.pesdk.ui.layer.ArrowLayer
import ly.img.android.pesdk.ui.layer.EdgeUIElement
import ly.img.android.pesdk.utils.GeometryUtils
import ly.img.android.pesdk.utils.LayerRect
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchGesture

/**
 * Listens to its own settings once onAttachedToUI registers it, so changes to text, color or
 * layout render the texture again.
 */
@SuppressLint("ViewConstructor")
class TextDesignLayer(handler: StateHandler, private val settings: TextDesignLayerSettings) :
    AbstractSpriteLayer(handler, settings), StateChangeListener {

    /**
     * Name passed to the render task's sequenced runnable; it includes the instance's identity
     * hash, so layers get distinct names as long as their hashes differ.
     */
    private val threadName = "StickerRenderer${System.identityHashCode(this)}"
    /**
     * Starts at 1x1 in initialize and is resized to the computed bitmap size by each render;
     * requestRender does nothing until this is initialized.
     */
    private lateinit var glTexture: CanvasTexture
    private lateinit var layerRect: GlRect
    private var paint: Paint = Paint()

    /**
     * Multiplies the requested pixel count in renderText; at 1 it leaves the budget unchanged.
     */
    private val baseScale = 1F

    /**
     * Pixel budget of the last started render. -1 means the next request renders no matter how
     * little the size changed; cancelRender, onRelease, initialize and content state changes reset
     * it to that value.
     */
    private var lastRequestedSize = -1L
    /**
     * Budget read by renderText, set together with lastRequestedSize just before the task starts.
     */
    private var currentSize = -1L
    /**
     * Last upper clamp in requestRender; at Long.MAX_VALUE only the minimum and screen-area clamps
     * take effect.
     */
    private val maxRenderSize: Long = Long.MAX_VALUE

    /**
     * Layer view bounds from fillBounds; a zero width or height keeps requestRenderIfReady from
     * rendering.
     */
    private val bounds = Rect()
    /**
     * Screen metrics whose pixel area caps the render budget.
     */
    private val dm: DisplayMetrics = AppContext.getAppResource().displayMetrics

    /**
     * frameRect, handleRect and rotationHandleRect keep touch state between gesture events: the
     * layer at gesture start, the layer being edited, and the padding handle anchor.
     */
    private val frameRect = LayerRect()
    private val handleRect = LayerRect()
    private val rotationHandleRect = LayerRect()
    private val renderTask = TextRenderTask()

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    // Size of the last rendered text bitmap
    private var bitmapWidth: Int = 0
    /**
     * Both stay 0 until the first renderText reaches the canvas.
     */
    private var bitmapHeight: Int = 0

    /**
     * Set by initialize and by content state changes, and cleared by renderText after it lays out
     * the text again; it is volatile because the task may run on another thread.
     */
    @Volatile
    private var pendingRender: Boolean = false
    /**
     * Prevents overlapping renders: requestRender returns early while this is set, and
     * TextRenderTask.run clears it in a finally block even when rendering throws.
     */
    @Volatile
    private var renderInProgress: Boolean = false

    /**
     * Becomes true after renderText. onRender draws the texture only while it is set and otherwise
     * falls back to requesting a render; onRelease and a failed texture update clear it.
     */
    @Volatile
    private var useTransformedRender: Boolean = false

    private lateinit var stickerProgram: GlProgramTint
    private lateinit var invertCutProgram: GlProgramInvertCut
    private lateinit var invertCutRect: GlRect
    private lateinit var clearScissor: GlClearScissor


    /**
     * Set at gesture start when the touch lands on the overlay's thumb; later move events then
     * change padding instead of position.
     */
    private var touchedOverHandle: Boolean = false
    /**
     * Set at gesture start for the thumb or an edge element. While it is set, each move event
     * re-applies savedX and savedY as the mapped point, and rotation snapping stays on even with
     * one pointer.
     */
    private var snapping: Boolean = false
    /**
     * Frame position captured at gesture start and used for snapping.
     */
    private var savedX: Float = 0f
    private var savedY: Float = 0f

    /**
     * Snap guide configuration; its rotation snap targets come from rotationSteps.
     */
    private val layerBounds = LayerSnapGuides(
        10F, 0.05F, 0.05F, 0.05F, 0.05F, true, true,
        rotationSteps,
        handler
    )

    /**
     * Arrow and handle overlay, drawn in edit mode and hit-tested by onTouch.
     */
    private val uiElements = ArrowLayer()
    /**
     * Longer bounds side times two, divided by the shorter side; fillBounds recomputes it. Padding
     * is stored multiplied by this value and shown divided by it.
     */
    private var aspectRatio = 2F


    private val textRenderer = TextDesignRenderer(handler)
    /**
     * Supplies the crop rect in onRender and the image flip in fillBounds.
     */
    private val transformSettings: TransformSettings = settings.obtainState(TransformSettings::class.java)

    companion object {
        // RGBA color in the 0..1 range, passed to the tint program as the outside line color; as a
        // mutable JvmField, Java code can change it for every layer.
        @JvmField
        var backgroundColor: FloatArray = floatArrayOf(24f / 255, 24f / 255, 24f / 255, 1f)

        /**
         * These are degrees variants to which the rotation of the selected sticker snaps to.
         */
        private val rotationSteps: FloatArray = floatArrayOf(
            0f,
            45f,
            90f,
            135f,
            180f,
            225f,
            270f,
            315f,
            360f
        )
    }

    init {
        // Marks the layer as selected at creation, although isSelectable returns false.
        setSelected(true)
    }

    /**
     * This method update the [uiElements] UI layer that shows
     * resize arrows and rotation arrow.
     */
    private fun updateTransformState() {
        // The rect maps the relative settings position into source coordinates under the current
        // world transformation; it comes from LayerRect.obtain and is recycled at the end.
        val rect = LayerRect.obtain()
        val transformation = transformation
        rect.setTransformation(transformation, bounds.width(), bounds.height())

        rect.setRelativePosition(settings.getPositionX(), settings.getPositionY(), settings.width, settings.getRotation())

        val trans = transformation

        uiElements.setTransform(trans)
        uiElements.setPositionX(rect.sourceX)
        uiElements.setPositionY(rect.sourceY)
        uiElements.setRotation(rect.sourceRotation)
        uiElements.setInverted(settings.isInverted)
        // Settings hold padding multiplied by aspectRatio, so it is divided here for display;
        // onTouch multiplies it back when the handle is dragged.
        uiElements.setPadding(settings.padding.toFloat() / aspectRatio.toFloat())
        // When the layer is inverted, the arrows are tinted with the text color.
        if (settings.isInverted) {
            val c = settings.color
            uiElements.enableColorFilter(c)
        } else {
            uiElements.disableColorFilter()
        }


        // The overlay size follows the fitted bitmap bounds, without padding.
        val temp = createFittedBounds(transformation)
        uiElements.setBounds(temp.width(), temp.height())
        temp.recycle()

        rect.recycle()
    }

    /**
     * Draws the rendered text texture and, if the layer is inverted, the cut-out background.
     *
     * @param requestOperation The request edit operation that make all of this necessary
     */
    override fun onRender(requestOperation: OperationModel) {
        val chunkPool = ChunkPool.obtain() as ChunkPool
        // Without a finished render there is no texture to draw. In preview a render is requested,
        // and lastRequestedSize is reset so the size-difference check cannot skip the next
        // request.
        if (!useTransformedRender) {
            if (requestOperation.isPreviewMode) {
                requestRenderIfReady(false)
            }
            cancelRender()
        } else {
            // Maps layer-local space to world space: the layer's translation, optional mirror and
            // rotation, followed by the operation's transformation.
            val localToWorld = createTransformMatrix()
            localToWorld.postConcat(requestOperation.transformation)

            val viewPortRect =
                requestOperation.stage

            // Crop rect in stage coordinates; it clips the inverted fill and sets the outside
            // range of the tint program.
            val textureRect = transformSettings.obtainTransformedCropRect(requestOperation.transformation)
            chunkPool.last.setListener(textureRect)
            chunkPool.setLast(textureRect)
            val outsideInvertedRect = createFittedBounds(
                requestOperation.transformation
            )
            // Expanding by -1 shrinks the rect by one unit on each side; it serves as the texture
            // shape of the inverted cut.
            outsideInvertedRect.expand(-1f)
            chunkPool.last.setListener(outsideInvertedRect)
            chunkPool.setLast(outsideInvertedRect)

            // The padded bounds cover the text plus its padding and shape the inverted-cut quad.
            val layerRect2 = createScaledBounds(requestOperation.transformation)
            chunkPool.last.setListener(layerRect2)
            chunkPool.setLast(layerRect2)

            // The unpadded bounds are the quad the text texture is drawn into.
            val grindRect = createFittedBounds(requestOperation.transformation)
            chunkPool.last.setListener(grindRect)
            chunkPool.setLast(grindRect)
            layerRect.setShape(grindRect, localToWorld, requestOperation.stage)
            layerRect.setTextureShape(grindRect, localToWorld, textureRect)

            invertCutRect.setShape(layerRect2, localToWorld, requestOperation.stage)
            invertCutRect.setTextureShape(layerRect2, null, outsideInvertedRect)

            // Expresses the crop rect relative to the viewport. For example, a 540-wide crop
            // centered at x 540 in a 1080-wide viewport gives center 0.5 and scale 0.5.
            val outsideRangeCenterX = textureRect.centerX() / viewPortRect.width()
            val outsideRangeCenterY = textureRect.centerY() / viewPortRect.height()
            val outsideRangeScaleX = textureRect.width() / viewPortRect.width()
            val outsideRangeScaleY = textureRect.height() / viewPortRect.height()

            val outsideAspect = viewPortRect.width() / viewPortRect.height()

            val gl = clearScissor
            val inv = invertCutProgram

            // Inverted text first draws a colored quad, limited by a scissor to the crop rect, and
            // then draws the text over it.
            if (settings.isInverted) {
                // Cut inverted stuff
                var c2: Int
                gl.setClipRect(textureRect, viewPortRect)
                gl.enable()
                c2 = settings.color

                invertCutRect.enable(inv)
                inv.setColor(
                    Color.red(c2) / 255f,
                    Color.green(c2) / 255f,
                    Color.blue(c2) / 255f,
                    Color.alpha(c2) / 255f
                )
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                invertCutRect.disable()

                gl.disable()
            }

            // Outside preview the budget is the unpadded fitted area. If requestRender starts a
            // render, it runs synchronously here, before updateTexture reads the result.
            if (!requestOperation.isPreviewMode) {
                // Make a guess if the texture is to small and request a real one.
                val bufferSize = createFittedBounds(requestOperation.transformation).run {
                    val size = width() * height()
                    recycle()
                    size
                }
                val bitmapPixel = bufferSize.roundToLong()
                requestRender(bitmapPixel, true)
            }

            val glTexture = glTexture
            // If the texture cannot be updated, the next frame goes back to the request path.
            val materialLock = glTexture.updateTexture()
            if (!materialLock) {
                cancelRender()
                useTransformedRender = false
            } else {

                layerRect.enable(stickerProgram)
                stickerProgram.bindImage(glTexture)
                stickerProgram.setColorMatrix(settings.colorMatrix)
                stickerProgram.setOutsideLineColor(backgroundColor)
                stickerProgram.setOutsideLineAspect(outsideAspect)
                stickerProgram.setOutsideRangeRect(
                    outsideRangeCenterX,
                    outsideRangeCenterY,
                    outsideRangeScaleX,
                    outsideRangeScaleY
                )

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                layerRect.disable()
            }
        }

        chunkPool.recycle()

        // Preview frames check again whether the on-screen size has moved enough to need a larger
        // or smaller texture.
        if (requestOperation.isPreviewMode) {
            requestRenderIfReady(false)
        }
    }

    override fun onRelease() {
        // Resets the render state so the next onRender requests a fresh render instead of drawing
        // the old texture.
        useTransformedRender = false
        renderInProgress = false
        lastRequestedSize = -1
        scheduleRedraw()
    }

    protected fun requestRender(size: Long, immediately: Boolean) {

        // Clamps the budget to at least 16384 pixels and at most the screen area. On a 1080x1920
        // screen, a request of 5000 becomes 16384 and a request of 3,000,000 becomes 2,073,600.
        val bitmapPixel = size.coerceAtLeast(
            1024 * 16
        ).coerceAtMost(
            (screenHeight * screenWidth).toLong()
        ).coerceAtMost(
            maxRenderSize
        )

        // Nothing starts while a render is running or before initialize has created the texture.
        if (renderInProgress || !::glTexture.isInitialized) return


        // Area the texture would gain from one extra pixel on each side, but never less than
        // 16384. A 100x50 texture gives 5304 - 5000 = 304, so 16384 is used.
        val minPixelLoadDiff = with(glTexture) {
            var diff = (width + 2) * (height + 2) - width * height
            if (diff < 1024 * 16) {
                diff = 1024 * 16
            }
            diff
        }

        // A render starts when no size is recorded or when the budget differs from the last one by
        // at least that threshold.
        val movedByToMuchPixel = (lastRequestedSize < 0
            || abs(bitmapPixel - lastRequestedSize) >= minPixelLoadDiff)
        if (movedByToMuchPixel) {
            renderInProgress = true
            currentSize = bitmapPixel
            lastRequestedSize = bitmapPixel
            // With immediately set, the task runs on the calling thread; otherwise runAsync hands
            // it to the task's sequenced runner.
            if (immediately) renderTask.run() else renderTask.runAsync()
        }
    }

    /**
     * Forgets the last requested size, so the next request renders again whatever the size.
     */
    private fun cancelRender() {
        lastRequestedSize = -1
    }

    protected fun requestRenderIfReady(immediately: Boolean): Boolean {
        // Ready means no render is running and the bounds are non-empty. The method returns
        // readiness even when requestRender then decides not to render; the budget is the padded
        // bounds area.
        val isReady = !renderInProgress && bounds.width() > 0 && bounds.height() > 0
        if (isReady) {
            val bufferSize = createScaledBounds(transformation).run {
                val size = width() * height()
                recycle()
                size
            }
            val bitmapPixel = bufferSize.roundToLong()
            requestRender(bitmapPixel, immediately)
        }
        return isReady
    }

    protected fun createScaledBounds(rotateMatrix: PooledTransformation): MultiRect {
        // Builds a rect centered on the origin from the bitmap size and a square whose side is the
        // layer's source width. It then grows each side by padding times that width: padding 0.1
        // and width 400 add 40 per side. The caller recycles the result.
        val temp = computeLayerRect(rotateMatrix)

        val startRect = MultiRect.createFitted(
            bitmapWidth.toDouble(),
            bitmapHeight.toDouble(),
            temp.sourceWidth.toDouble(),
            temp.sourceWidth.toDouble()
        )
        startRect.offset(-startRect.centerX(), -startRect.centerY())

        startRect.expand((settings.padding * temp.sourceWidth).toFloat())

        temp.recycle()
        return startRect
    }

    protected fun createFittedBounds(rotateMatrix: PooledTransformation): MultiRect {
        // Same construction as createScaledBounds but without padding; the text texture is drawn
        // into this area, and handleTouch hit-tests against it.
        val temp = computeLayerRect(rotateMatrix)

        val startRect = MultiRect.createFitted(
            bitmapWidth.toDouble(),
            bitmapHeight.toDouble(),
            temp.sourceWidth.toDouble(),
            temp.sourceWidth.toDouble()
        )

        startRect.offset(-startRect.centerX(), -startRect.centerY())
        temp.recycle()
        return startRect
    }

    protected fun createTransformMatrix(): PooledTransformation {
        // Maps layer-local coordinates around the origin to the layer's source position. It
        // translates, then mirrors about that point when the layer is flipped, then rotates about
        // it; handleTouch inverts it to map touches back.
        val temp = computeLayerRect(null)

        val m = PooledTransformation.obtain()

        m.postTranslate(temp.sourceX, temp.sourceY)

        if (settings.isFlippedHorizontally()) {
            m.postScale(-1f, 1f, temp.sourceX, temp.sourceY)
        }

        m.postRotate(temp.sourceRotation, temp.sourceX, temp.sourceY)

        temp.recycle()
        return m
    }


    override fun draw(canvas: Canvas) {
        // Draws only in edit mode: snap lines from the layer rect and its unrotated and rotated
        // bounds, measured against the stage rect, then the overlay after refreshing its
        // transform.
        if (settings.isInEditMode) {
            val chunkPool = ChunkPool.obtain() as ChunkPool
            // getRotatedBounds(false) returns the unrotated bounds; the rotated ones are taken
            // below.
            val isActionHover = getRotatedBounds(false).also {
                chunkPool.last.setListener(it)
                chunkPool.setLast(it)
            }
            val rect = computeLayerRect(transformation).also {
                chunkPool.last.setListener(it)
                chunkPool.setLast(it)
            }
            val isHover = getRotatedBounds(true).also {
                chunkPool.last.setListener(it)
                chunkPool.setLast(it)
            }
            val showState = editorShowState
            val trans = transformation

            val cropRect = MultiRect.obtainByKey(chunkPool)
            showState.getStageRect(cropRect, trans)


            layerBounds.drawSnapLines(
                canvas, rect, isActionHover, isHover, cropRect
            )

            chunkPool.recycle()

            updateTransformState()
            uiElements.draw(canvas)
        }
    }

    /** Bounds of the layer in world coordinates, rotated only if [isHover] is set. */
    protected fun getRotatedBounds(isHover: Boolean): MultiRect {
        val temp = computeLayerRect(transformation)

        // Uses the mapped width, position and rotation of the layer rect instead of the source
        // values the other bounds helpers use, so the result is in world coordinates.
        val rect = MultiRect.createFitted(
            bitmapWidth.toDouble(),
            bitmapHeight.toDouble(),
            temp.width.toDouble(),
            temp.width.toDouble()
        )
        rect.offset(-rect.centerX(), -rect.centerY())
        val m = PooledTransformation.obtain()
        m.postTranslate(temp.x, temp.y)

        if (settings.isFlippedHorizontally()) {
            m.postScale(-1f, 1f, temp.x, temp.y)
        }

        if (isHover) {
            m.postRotate(temp.rotation, temp.x, temp.y)
        }
        m.mapRect(rect)
        m.recycle()
        temp.recycle()
        return rect
    }

    /**
     * Helper method to generate a [LayerRect] from setting with and respect a custom [transformation].
     * Please recycle [LayerRect] if you are done.
     *
     * @param transformation
     *        The transformation to map the layer rect via.
     *        If null the transformation is whether ignore mapping.
     *
     * @return the mapped layer rect
     */
    protected fun computeLayerRect(
        transformation: PooledTransformation?
    ): LayerRect {
        val d = LayerRect.obtain()

        d.setTransformation(
            transformation,
            bounds.width(), bounds.height()
        )

        d.setRelativePosition(settings.getPositionX(),
            settings.getPositionY(), settings.width, settings.getRotation())
        return d
    }

    override fun onStateChanged(stateName: String) {
        // 텍스트 상태가 변할때
        when (stateName) {
            "TextDesignLayerSettings.COLOR",
            "TextDesignLayerSettings.INVERT",
            "TextDesignLayerSettings.TEXT",
            "TextDesignLayerSettings.CONFIG",
            "TextDesignLayerSettings.SEED" -> {
                // Content changes need a new layout. pendingRender makes renderText lay the text
                // out again, and clearing lastRequestedSize lets the request start even when the
                // size is unchanged.
                pendingRender = true
                lastRequestedSize = -1
                requestRenderIfReady(true)
            }
            "TextDesignLayerSettings.EDIT_MODE" -> scheduleRedraw()
            "TextDesignLayerSettings.STATE_REVERTED" -> {
                // A reverted state is handled like a content change, plus a redraw.
                pendingRender = true
                lastRequestedSize = -1
                requestRenderIfReady(true)
                scheduleRedraw()
            }

            "TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID", "TextDesignLayerSettings.SpriteLayer.COLOR_FILTER", "TextDesignLayerSettings.SpriteLayer.POSITION", "TextDesignLayerSettings.PADDING" -> scheduleRedraw()
        }
    }

    override fun invalidateState() {
        super.invalidateState()
        scheduleRedraw()
    }

    /**
     * Moves, rotates and scales the layer by touch.
     *
     * @param gesture
     */
    override fun onTouch(gesture: TouchGesture) {
        val chunkPool = ChunkPool.obtain() as ChunkPool
        // Only an active layer reacts; otherwise the method only redraws.
        if (isActive) {
            updateTransformState()

            // All three helper rects take the current world transformation before positions are
            // converted between relative and screen values.
            frameRect.setTransformation(transformation, bounds.width(), bounds.height())
            val trans = transformation
            handleRect.setTransformation(trans, bounds.width(), bounds.height())
            rotationHandleRect.setTransformation(transformation, bounds.width(), bounds.height())

            val isHover = getRotatedBounds(true).also {
                chunkPool.last.setListener(it)
                chunkPool.setLast(it)
            }

            val editorState = editorShowState
            val trans2 = transformation
            val showState = MultiRect.obtainByKey(chunkPool)
            editorState.getStageRect(
                showState,
                trans2
            )

            // This branch records the gesture start. It chooses between dragging the padding
            // handle and moving the layer, and stores the starting frame.
            if (gesture.isFinished) {
                frameRect.setRelativePosition(
                    settings.getPositionX(), settings.getPositionY(), settings.width,
                    settings.getRotation()
                )

                // The overlay child nearest the touch sets the mode: the thumb drags padding, an
                // EdgeUIElement turns on snapping, and anything else moves the layer without
                // snapping.
                val uiElem = uiElements.findNearestChild(gesture.counterpart.mappedPosition)

                if (uiElem != null && uiElem.getIndex() == ArrowLayer.thumbId) {
                    touchedOverHandle = true
                    snapping = true
                    val handlePosition = uiElements.obtainDrawState()
                    handlePosition.setLocalPosition(uiElem.getX(), uiElem.getY())
                    rotationHandleRect.set(
                        handlePosition.x, handlePosition.y
                    )
                    handlePosition.recycle()
                    // The anchor width starts as the displayed padding (relative padding divided
                    // by aspectRatio) plus the frame width, so move events can subtract the frame
                    // width again.
                    rotationHandleRect.sourceWidth = settings.relativePadding / aspectRatio.toFloat()
                    rotationHandleRect.width = rotationHandleRect.width + frameRect.width
                } else {
                    touchedOverHandle = false
                    snapping = uiElem is EdgeUIElement
                }


                if (snapping) {
                    savedX = frameRect.x
                    savedY = frameRect.y
                    gesture.counterpart.setMappedPoint(savedX, savedY)
                }

                val move = gesture.counterpart.history
                chunkPool.last.setListener(move)
                chunkPool.setLast(move)
                val resultScale = move.distance

                // Only peeks at the snap results; the snap state is reset right after.
                frameRect.set(
                    layerBounds.peekHorizontalSnap(
                        frameRect.x,
                        showState,
                        isHover
                    ),
                    layerBounds.peekVerticalSnap(
                        frameRect.y,
                        showState,
                        isHover
                    ),
                    layerBounds.peekRotationSnap(
                        frameRect.rotation,
                        resultScale
                    )
                )

                layerBounds.resetSnapState()
            } else if (gesture.isActionUp) {
                layerBounds.resetSnapState()
            } else {
                if (snapping) {
                    gesture.counterpart.setMappedPoint(savedX, savedY)
                }

                // Padding drag: the new width is the distance from the handle anchor plus the
                // anchor width minus the frame width, never below 0. It is then multiplied by
                // aspectRatio before being stored.
                if (touchedOverHandle) {
                    val move = gesture.counterpart.history
                    val handleWidth = rotationHandleRect.width
                    handleRect.width = max(
                        GeometryUtils.distance(move, rotationHandleRect.x, rotationHandleRect.y) + handleWidth - frameRect.width,
                        0f
                    )
                    settings.setRelativePadding(handleRect.relativeWidth * aspectRatio)
                    move.recycle()
                } else {

                    // Each move event starts again from the gesture-start frame and applies the
                    // translation, scale and angle reported by the gesture history.
                    handleRect.set(
                        frameRect.x,
                        frameRect.y,
                        frameRect.width,
                        frameRect.rotation
                    )

                    val move = gesture.counterpart.history.also {
                        chunkPool.last.setListener(it)
                        chunkPool.setLast(it)
                    }
                    handleRect.translateScreen(
                        move.xDiff,
                        move.yDiff
                    )
                    handleRect.width = handleRect.width * move.scale

                    // Rotation snapping is on with two or more pointers, or with one pointer when
                    // the gesture started on a snapping element.
                    var newSnapping = true

                    if (gesture.pointerCount <= 1) {
                        if (!snapping) {
                            newSnapping = false
                        }
                    }

                    val scaledRotate = handleRect.rotation + move.angleDiff
                    handleRect.rotation = layerBounds.snapRotation(
                        scaledRotate,
                        move.distance,
                        newSnapping
                    )

                    // Bounds snapping
                    handleRect.setScreenPosition(
                        layerBounds.snapHorizontal(
                            handleRect.x,
                            showState,
                            isHover
                        ),
                        layerBounds.snapVertical(
                            handleRect.y,
                            showState,
                            isHover
                        )
                    )

                    // Clamps the center into the stage rect, so dragging stops once the layer's
                    // center reaches an edge.
                    handleRect.setScreenPosition(
                        handleRect.x.coerceIn(showState.left, showState.right),
                        handleRect.y.coerceIn(showState.top, showState.bottom)
                    )

                    // Converted back to relative values before being stored in settings.
                    var posX = handleRect.relativeX
                    var posY = handleRect.relativeY

                    val rot = handleRect.sourceRotation
                    var scale = handleRect.relativeWidth

                    settings.setPosition(
                        posX, posY, scale, rot
                    )
                }
            }
        }

        chunkPool.recycle()

        // Redraws after every touch event, whether or not the layer is active.
        scheduleRedraw()
    }

    /**
     * not selectable
     */
    override fun isSelectable(): Boolean = false

    /**
     * Registers the layer as listener of its settings.
     *
     * @param stateHandler
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.addCallback(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeCallback(this)
    }

    @OnEvent("TransformSettings.HORIZONTAL_FLIP")
    fun onFlipImage(transformSettings: TransformSettings) {
        // Toggles the layer's flip only when it differs from the image's flip, so the two stay in
        // sync and repeated events change nothing.
        val updatedFlip = transformSettings.isHorizontalFlipped
        val oldFlip = settings.isFlippedHorizontally()
        if (updatedFlip != oldFlip) {
            settings.flipHorizontal()
        }
    }


    @OnEvent("EditorShowState.TRANSFORMATION")
    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }


    override fun fillBounds(rect: Rect) {
        bounds.set(rect)
        // Integer division happens before the conversion: bounds 1080x1920 give 3840 / 1080 = 3,
        // so aspectRatio becomes 3, not about 3.56.
        aspectRatio = (max(bounds.width(), bounds.height()) * 2 / min(
            bounds.width(),
            bounds.height()
        )).toFloat()
        paint.alpha = 0xFF
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        // The screen size sets the upper bound of the render budget in requestRender.
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels

        // First placement only: the layer is centered on the image rect, given 75% of the rect's
        // shorter side as width (an 1000x800 image gives 600) and no rotation, and then matched to
        // the image's flip.
        if (!settings.hasInitialPosition()) {

            val chunkPool = ChunkPool.obtain() as ChunkPool
            val camera =
                computeLayerRect(transformation).also {
                    chunkPool.last.setListener(it)
                    chunkPool.setLast(it)
                }
            val rect =
                editorShowState.obtainImageRect().also {
                    chunkPool.last.setListener(it)
                    chunkPool.setLast(it)
                }

            // Resizing
            val multiRestangle: Float = min(rect.width(), rect.height()) * 0.75f

            // Centering
            camera.set(rect.centerX(),
                rect.centerY(), multiRestangle, 0f)

            // The rect converts these screen values into the relative values that settings store.
            val xRatio = camera.relativeX
            val yRatio = camera.relativeY
            val rotationRatio = camera.sourceRotation
            val scaleRatio = camera.relativeWidth

            settings.setPosition(xRatio, yRatio, scaleRatio, rotationRatio)

            if (transformSettings.isHorizontalFlipped != settings.isFlippedHorizontally()) {
                settings.invertHorizontalFlip()
            }

            chunkPool.recycle()
        }

        scheduleRedraw()
    }


    /**
     * Refreshes and invalidates the layer.
     */
    override fun onRefresh() {
        super.onRefresh()
        scheduleRedraw()
    }

    /**
     * position 내부에 touch position 포함 여부
     *
     * @param touchGesture
     * @return
     */
    override fun handleTouch(touchGesture: TouchGesture): Boolean {
        // The fitted bounds grow by ten density-scaled pixels per side. The touch point is mapped
        // into layer-local space by the inverse transform before the contains test, so rotation
        // and flip are taken into account.
        val stickerArrowRect = this.createFittedBounds(this.transformation)
        // 클릭 가능한 영역 추가
        stickerArrowRect.expand(displayDensity * 10)
        val localClickPixel = touchGesture.mappedPosition
        val worldToLocal =
            this.createTransformMatrix().inverse()
        worldToLocal.mapPoints(localClickPixel)
        worldToLocal.recycle()
        val selected = stickerArrowRect.contains(localClickPixel[0], localClickPixel[1])
        stickerArrowRect.recycle()
        return selected
    }

    override fun initialize(): Boolean {
        layerRect = GlRect()
        invertCutRect = GlRect()

        // A 1x1 placeholder; renderText resizes it to the real bitmap size.
        glTexture = CanvasTexture(1, 1)
        glTexture.setTextureParams(
            GLES20.GL_LINEAR,
            GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE,
            GLES20.GL_CLAMP_TO_EDGE
        )
        stickerProgram = GlProgramTint()
        // The tint program treats the texture as premultiplied alpha.
        stickerProgram.setPremultiplied(true)

        invertCutProgram = GlProgramInvertCut(1)
        clearScissor = GlClearScissor()

        // Forces a first layout and a render at any size; the return value tells whether the
        // bounds allowed that yet.
        pendingRender = true
        lastRequestedSize = -1

        return requestRenderIfReady(true)
    }

    /**
     * Renders the text design into the texture on its own thread.
     */
    private inner class TextRenderTask : ThreadUtils.SequencedRunnable(threadName) {

        /**
         * Text and design are read once at the start of each run and used for the whole run.
         */
        private lateinit var textDesign: TextDesign
        private lateinit var text: String
        private val lock = ReentrantLock()

        @Synchronized
        override fun run() {
            lock.lock()

            try {
                // If any exception occurs do not stop the rendering
                try {
                    text = settings.text
                    textDesign = settings.textDesign
                    renderText()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                renderInProgress = false
                scheduleRedraw()
            }
            lock.unlock()

        }

        /**
         * Renders the text at the currently requested size into the canvas texture.
         */
        private fun renderText() {
            var layoutChanged = false
            // The text is laid out again only for a pending content change or when the renderer
            // has no layout yet; layoutChanged limits the auto-width correction below to those
            // runs.
            if (pendingRender || !textRenderer.isLayoutReady) {
                val forceModel = settings.layoutSeed
                textRenderer.layout(textDesign, text, forceModel)
                pendingRender = false
                layoutChanged = true
            }

            val ratio = textRenderer.ratio
            var targetSize = currentSize.toFloat()
            targetSize *= baseScale
            // Splits the pixel budget into width and height so that width divided by height equals
            // ratio. A budget of 200000 with ratio 2 gives width round(sqrt(400000)) = 632 and
            // height 316.
            val targetPixel = round(targetSize).toDouble()

            // fit with texture bounds
            var newWidth = sqrt(targetPixel * ratio).roundToInt().coerceAtLeast(1)
            var newHeight = (newWidth / ratio).roundToInt()
            // Each side is capped at 2048 while keeping the ratio. A budget of 2,000,000 with
            // ratio 4 gives width 2828, which is capped to 2048x512.
            val maxSize = 2048
            if (newWidth > maxSize) {
                newWidth = maxSize
                newHeight = (newWidth / ratio).roundToInt()
            }
            if (newHeight > maxSize) {
                newHeight = maxSize
                newWidth = (newHeight * ratio).roundToInt()
            }

            // glTexture 사이즈 조절
            if (newWidth < 1 || newHeight < 1) {
                // Width is at least 1, so only height can drop below 1; for example, width 1 with
                // ratio 3 rounds height to 0, and no render happens.
                cancelRender()
                return
            }
            val glTexture = glTexture
            glTexture.setSize(newWidth, newHeight)

            var finished = false
            // lockCanvas may return null; the render is then cancelled and the bitmap size keeps
            // its old values.
            val canvas = glTexture.lockCanvas()
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    // The bitmap size changes only when drawing actually happens.
                    bitmapWidth = newWidth
                    bitmapHeight = newHeight

                    val realGridHorizontalScale = textRenderer.ratio
                    // For auto-width text narrower than it is tall (ratio below 1), the layer
                    // width is divided by the ratio once per new layout. For example, ratio 0.5
                    // doubles the width.
                    if (layoutChanged && settings.isAutoWidth && realGridHorizontalScale < 1.0f) {
                        settings.width = settings.width / realGridHorizontalScale
                    }

                    // The layer's aspect follows the laid-out ratio on every render, whether or
                    // not the layout changed.
                    settings.setAspect(realGridHorizontalScale)
                    scheduleRedraw()

                    textRenderer.draw(canvas, newWidth, settings.color, settings.isInverted)
                } finally {
                    glTexture.unlockCanvas()
                }
                finished = true
            }

            if (!finished) {
                cancelRender()
            }
            useTransformedRender = true
        }

    }
}
