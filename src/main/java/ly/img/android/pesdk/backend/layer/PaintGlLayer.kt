/*
 * Turns touch gestures into painting chunks and renders the brush painting through two offscreen
 * framebuffer textures composited onto the stage. fillBounds must run first: it sets the pixel
 * bounds and the touch coordinate context, after which initialize builds the GL helpers, the
 * padded texture mapping and the buffers. onTouch converts pointer positions to image-relative
 * coordinates and feeds them to the painting, whose listener callbacks either request a redraw or
 * mark the frame buffer dirty. onRender stamps chunks into the chunk buffer under a per-pass stamp
 * budget, merges each finished chunk into the frame buffer, and draws both clipped to the
 * transformed crop rect, holding the chunk list lock throughout.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import android.opengl.GLES20
import android.view.MotionEvent
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.opengl.EglErrors
import ly.img.android.opengl.canvas.GlCanvasUtils
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlRect2
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.brush.drawer.BrushChunkRenderer
import ly.img.android.pesdk.backend.brush.models.BrushParameters
import ly.img.android.pesdk.backend.brush.models.PaintStroke
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.layer.base.RenderLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.utils.RelativeContext
import ly.img.android.pesdk.utils.TouchGesture

/**
 * This layer handles the touch events and draws the painting with a buffer texture.
 *
 * Note:
 * This can only render a painting within the size of a single [GlTexture].
 */
class PaintGlLayer(handler: StateHandler, private val brushSettings: BrushSettings) : RenderLayer(handler), Painting.PaintingListener {

    /**
     * Resolved lazily on first access, which happens in onRender when the crop rect is needed.
     */
    private val transformSettings: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }

    /**
     * Stamp budget for a single render pass
     */
    private val chunkBudget = intArrayOf(5000)

    /**
     * The current image bounds in pixel
     */
    private val bounds = RectRecycler.obtain(0, 0, 0, 0)
    /**
     * Starts at -1, which no real bounds size equals, so the first resizeBuffers call always
     * creates the buffers.
     */
    private var lastWidth: Int = -1
    private var lastHeight: Int = -1
    /**
     * Set by fillBounds and read by onTouch, so fillBounds must have run before any touch is
     * handled.
     */
    private lateinit var relativeImageContext: RelativeContext
    /**
     * Bounds scaled to the buffer size, rebuilt on every resize and handed to the chunk drawer so
     * relative points map to buffer pixels.
     */
    private lateinit var relativeBufferContext: RelativeContext

    /**
     * This contains the rendered finished chunks
     */
    private lateinit var frameBufferTexture: GlFrameBufferTexture

    /**
     * Buffer for the chunk that is currently drawn.
     */
    private lateinit var chunkBufferTexture: GlFrameBufferTexture
    private lateinit var shapeDrawProgram: DefaultProgram
    private lateinit var imageShape: GlRect2
    private lateinit var stageShape: GlRect

    /**
     * Enabled while rendering; the display scissor clips the final draw to the crop rect.
     */
    private lateinit var glDrawScissor: GlClearScissor
    private lateinit var glDisplayScissor: GlClearScissor
    private lateinit var paintChunkDrawer: BrushChunkRenderer

    /**
     * This track the progress of the drawing of the buffer texture
     */
    private var drawProgress = 0f

    /**
     * Chunks below this index are already merged into frameBufferTexture.
     */
    private var currentChunkIndex = 0

    private var isPainting = false

    /**
     * Extra width added to the right side of the image shape
     */
    private var alignmentPadding = 0

    /**
     * When true, the next onRender clears the frame buffer and restamps from the first chunk.
     */
    private var isBufferDirty = true
    /**
     * Reused for every touch event so no array is allocated per move.
     */
    private val touchPosition = floatArrayOf(0f, 0f)

    init {
        brushSettings.painting.chunkList.lock()
        brushSettings.painting.chunkList.size
        brushSettings.painting.chunkList.unlock()
    }


    /**
     * Resize framebuffer textures if necessary
     */
    private fun resizeBuffers(): Boolean {
        val bounds = bounds
        // Unchanged size keeps the existing buffer content, and returning false leaves the dirty
        // flag alone.
        if (lastWidth == bounds.width() && lastHeight == bounds.height())
            return false
        lastWidth = bounds.width()
        lastHeight = bounds.height()

        val aspectRatio = bounds.width() / bounds.height().toFloat()
        var width = bounds.width()
        var height = bounds.height()

        // With a max texture size of 8192 and bounds 10000x5000, width becomes min(8192, 4096) =
        // 4096 and height round(4096 / 2.0) = 2048.
        if (width > GlTexture.TextureLimits.maxTextureSize()) {
            width = min(GlTexture.TextureLimits.maxTextureSize(), 4096)
            height = (width / aspectRatio).roundToInt()
        }
        // Second check catches tall images, or heights still over the limit after the width clamp.
        if (height > GlTexture.TextureLimits.maxTextureSize()) {
            height = min(GlTexture.TextureLimits.maxTextureSize(), 4096)
            width = (height * aspectRatio).roundToInt()
        }

        val copyBounds = MultiRect.obtain()
        copyBounds.set(bounds)
        // Scale factor follows the final width, so with the example above the buffer context
        // covers 4096x2048.
        copyBounds.scale(width / bounds.width().toFloat())
        val newBounds = RectRecycler.obtain()
        copyBounds.roundOut(newBounds)
        copyBounds.recycle()
        relativeBufferContext = RelativeContext(newBounds)

        // First call creates both textures with linear filtering and edge clamping; later calls
        // resize them in place.
        if (!::frameBufferTexture.isInitialized) {
            frameBufferTexture = GlFrameBufferTexture(width, height).apply {
                setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
            }
            chunkBufferTexture = GlFrameBufferTexture(width, height).apply {
                setTextureParams(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
            }
        } else {
            frameBufferTexture.changeSize(width, height)
            chunkBufferTexture.changeSize(width, height)
        }
        // Reporting a resize makes onRender treat the old buffer content as invalid.
        return true
    }

    override fun onRender(operationModel: OperationModel) {
        val chunkBudget = this.chunkBudget
        // resizeBuffers is the left operand so it always runs, and the OR keeps a dirty flag set
        // earlier.
        isBufferDirty = resizeBuffers() || isBufferDirty

        glDrawScissor.enable()
        var didMoveToNextChunkEarly = false
        // The lock stays held until the finally block, so the chunk list cannot change during the
        // pass.
        val paintingChunks = brushSettings.painting.chunkList.lock()
        try {
            // Should the base frameBuffer be redrawn ?
            if (isBufferDirty) {
                drawProgress = 0f
                val frameBuffer = frameBufferTexture
                try {
                    // Clearing record start wipes all merged chunks before restamping.
                    frameBuffer.startRecord(0, true)
                    var index = currentChunkIndex
                    index = min(index, paintingChunks.size - 1)
                    while (index-- > 0);
                    // Whatever its start value, the countdown leaves index negative, so
                    // currentChunkIndex becomes 0 and every chunk is stamped again from the first.
                    currentChunkIndex = max(index, 0)

                    isBufferDirty = false
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    frameBuffer.stopRecord()
                }
            }

            // stampAlongPath decrements this shared counter; a negative value means the 5000-stamp
            // budget for this pass is spent.
            chunkBudget[0] = 5000
            while (currentChunkIndex < paintingChunks.size) {
                val nextChunk = paintingChunks[currentChunkIndex]
                paintChunkDrawer.setChunk(nextChunk, relativeBufferContext)

                // The chunk buffer is cleared only for a fresh chunk; a resumed chunk keeps its
                // earlier stamps.
                chunkBufferTexture.startRecord(drawProgress == 0f)

                // Returns the position reached along the path so a chunk cut off by the budget
                // resumes there next pass.
                drawProgress = paintChunkDrawer.stampAlongPath(permanentTransformation, drawProgress, chunkBudget)

                // Stop if the budget is used up or this is the last chunk
                if (chunkBudget[0] < 0 || currentChunkIndex >= paintingChunks.size - 1) {
                    chunkBufferTexture.stopRecord()
                    // Only an exhausted budget counts as stopping early; stopping at the last
                    // chunk does not.
                    didMoveToNextChunkEarly = chunkBudget[0] < 0
                    break
                }
                // Reset before merging so the next chunk starts with a cleared buffer.
                drawProgress = 0f
                currentChunkIndex++
                // Finish drawing into the chunk buffer
                chunkBufferTexture.stopRecord()

                // Merge the finished chunk into the frame buffer
                val frameBuffer = frameBufferTexture
                try {
                    // Non-clearing record start, so the finished chunk blends over previously
                    // merged content.
                    frameBuffer.startRecord(0, false)
                    stageShape.enable(paintChunkDrawer.prepareGlDraw(chunkBufferTexture))
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    stageShape.disable()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    frameBuffer.stopRecord()
                }
            }

            val drawRect = MultiRect.obtain()
            drawRect.set(bounds)
            // Widened by the alignment padding so the shape matches the padded texture width used
            // in permanentTransformation.
            drawRect.right = drawRect.right + alignmentPadding
            imageShape.setShape(drawRect, operationModel.transformation, operationModel.stage)
            drawRect.recycle()

            // Scissor the image to the transformed crop rect
            var clipBounds = transformSettings.obtainTransformedCropRect(operationModel.transformation)
            glDisplayScissor.setClipRect(clipBounds, operationModel.stage)
            clipBounds.recycle()

            // Draw the frame buffer onto the stage
            glDisplayScissor.enable()
            EglErrors.check()
            imageShape.enable(shapeDrawProgram)
            shapeDrawProgram.setImage(frameBufferTexture)
            imageShape.draw()
            imageShape.disable()

            // Draw the active paint chunk
            if (drawProgress != 0f) {
                imageShape.enable(paintChunkDrawer.prepareGlDraw(chunkBufferTexture))
                imageShape.draw()
                imageShape.disable()
            }

            glDisplayScissor.disable()

        } finally {
            paintingChunks.unlock()
        }

        // Runs after the lock is released; a further render pass continues stamping where the
        // budget stopped.
        if (didMoveToNextChunkEarly) {
            onStart()
            scheduleRedraw()
        }
        glDisplayScissor.disable()
    }

    /**
     * Reads the size under the list lock; if the list shrank to or below currentChunkIndex, merged
     * content may include chunks that no longer exist. With currentChunkIndex 4 and a new size of
     * 2, the buffer is rebuilt.
     */
    override fun onPaintingReset(painting: Painting) {
        val list = painting.chunkList
        var chunkSize: Int
        list.lock()
        try {
            chunkSize = list.size
        } finally {
            list.unlock()
        }
        if (chunkSize <= currentChunkIndex)
            isBufferDirty = true
        scheduleRedraw()
    }

    /**
     * Any removal rebuilds the frame buffer, since the removed chunk may already be merged.
     */
    override fun onChunkRemoved(painting: Painting, removedChunk: PaintStroke) {
        isBufferDirty = true
        scheduleRedraw()
    }

    override fun onPaintChanged(painting: Painting) {
        scheduleRedraw()
    }

    /**
     * Any two PaintGlLayer instances compare equal regardless of their state.
     */
    override fun equals(obj: Any?): Boolean {
        return obj != null && PaintGlLayer::class.java == obj.javaClass
    }

    override fun onChunkStarted(painting: Painting, newChunk: PaintStroke) {
        scheduleRedraw()
    }

    override fun onTouch(touchGesture: TouchGesture) {
        // Touches are ignored unless the brush tool is the current one.
        if (!brushSettings.isCurrent) {
            return
        }

        if (touchGesture.isFinished) {
            // Any open chunk is dropped and a new one is started with the current size, hardness
            // and color.
            brushSettings.painting.discardChunk()
            brushSettings.painting.startChunk(BrushParameters(
                brushSettings.brushSize.toDouble(),
                brushSettings.brushHardness.toDouble(),
                brushSettings.brushColor
                                                             ))
            isPainting = true
        }

        if (isPainting) {
            // The history pointer is recycled right after its current position is copied.
            val firstPointer = touchGesture.history
            touchPosition[0] = firstPointer.currentX
            touchPosition[1] = firstPointer.currentY
            firstPointer.recycle()

            // Converts view pixels to coordinates relative to the bounds given in fillBounds.
            relativeImageContext.let {
                touchPosition[0] = it.toRelativeX(touchPosition[0].toDouble()).toFloat()
                touchPosition[1] = it.toRelativeY(touchPosition[1].toDouble()).toFloat()
            }
            val painting = brushSettings.painting
            painting.addPoint(touchPosition[0], touchPosition[1])

            // Lifting the finger finishes the chunk and ends painting, so later moves are ignored
            // until a new chunk starts.
            if (touchGesture.action == MotionEvent.ACTION_UP) {
                if (brushSettings.painting.finishChunk()) {
                    scheduleRedraw()
                }
                isPainting = false
            }
            scheduleRedraw()
        }
    }

    /**
     * Always reports clean; this layer requests redraws through scheduleRedraw instead.
     */
    override fun isDirty(): Boolean {
        return false
    }

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        // Registers this layer so the painting listener callbacks reach it.
        brushSettings.painting.attachLayer(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        // Unregistered before the base class detaches so no callback arrives afterwards.
        brushSettings.painting.detachLayer(this)
        super.onDetachedFromUI(stateHandler)
    }

    @OnEvent("LoadState.SOURCE_INFO")
    protected fun onSourceInfoEvent() {
        // A new source image invalidates everything merged so far.
        isBufferDirty = true
    }

    @OnEvent("EditorShowState.CANCELED_LAYER_EVENT")
    fun onTouchEnd() {
        // Only when an open chunk was actually discarded is it handled like a painting reset.
        if (brushSettings.painting.discardChunk()) {
            onPaintingReset(brushSettings.painting)
        }
    }

    @OnEvent("EditorShowState.TRANSFORMATION")
    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    override fun fillBounds(rect: Rect) {
        // Buffers are not resized here; onRender picks up the new bounds through resizeBuffers.
        relativeImageContext = RelativeContext(rect)
        bounds.set(rect)
        scheduleRedraw()
    }

    override fun initialize(): Boolean {
        val bounds = bounds
        // Returns false until fillBounds has supplied non-empty bounds.
        if (bounds.isEmpty)
            return false

        isBufferDirty = true
        currentChunkIndex = 0

        glDrawScissor = GlClearScissor()
        glDisplayScissor = GlClearScissor()
        shapeDrawProgram = DefaultProgram()

        // Image width padded up to a multiple of 8
        val targetImageWidth = bounds.width().let { (8 - it % 8) % 8 + it }

        val widthDelta = targetImageWidth - bounds.width()
        alignmentPadding = widthDelta

        // Ensure the correct texture buffer size
        resizeBuffers()

        // Corners of the stage.
        val stageRight = targetImageWidth / bounds.width().toFloat()
        // Unit-square corners in the same order as textureRect below.
        val stagePoints = floatArrayOf(
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f
                                      )

        // Flip Y and transfer it to the range of -1 to 1.
        for (i in stagePoints.indices) {
            // Even entries are x and map 0 to -1 and 1 to 1; odd entries are y and map 0 to 1 and
            // 1 to -1, flipping the axis.
            if (i and 1 == 0) {
                stagePoints[i] = stagePoints[i] / 0.5f - 1
            } else {
                stagePoints[i] = 1 - stagePoints[i] / 0.5f
            }
        }

        // The part of the texture that is mapped onto the stage.
        val textureRect = floatArrayOf(
            0f, 0f,
            0f, 1f,
            stageRight, 0f,
            stageRight, 1f
                                      )
        // Maps a texture rect of width stageRight onto the clip-space corners; for a 1001 px image
        // stageRight is 1008 / 1001, about 1.007.
        permanentTransformation.setPolyToPoly(textureRect, 0, stagePoints, 0, 4)


        paintChunkDrawer = BrushChunkRenderer().apply {
            // GL setup runs here, so initialize must be called on the thread that owns the GL
            // context.
            setupForGl()
        }

        imageShape = GlRect2()
        // This shape draws the chunk buffer into the frame buffer
        stageShape = GlRect(GlCanvasUtils.FULL_QUAD_VERTICES, true)

        return true
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and each initialize call
         * overwrites it.
         */
        private val permanentTransformation = PooledTransformation.obtainPermanent()
    }
}
