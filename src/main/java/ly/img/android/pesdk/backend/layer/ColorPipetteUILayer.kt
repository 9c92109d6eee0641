/*
 * Draws a color-picker loupe over the editor image and moves its sample point from touch input.
 * Touch handling writes the pipette position into the shared ColorPipetteState, clamped to the
 * image rect from computeRect, and then posts a UI redraw. draw reads the same state back for the
 * position, the sampled bitmap and the smoothed color. A checkpoint event records the start
 * position and time, and later drag events move relative to it. A short tap soon after a
 * checkpoint jumps straight to the tapped point. Stroke and crosshair tints switch between dark
 * and light depending on how bright the picked color is.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.minonia.android.trash.ui.util.CursorUtils
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchGesture

class ColorPipetteUILayer(stateHandler: StateHandler) : ly.img.android.pesdk.backend.layer.base.UILayer(stateHandler) {
    private val pipetteState: ColorPipetteState
    /**
     * One permanent rect reused by every computeRect call, so each call overwrites the result the
     * previous caller received.
     */
    private val tempRect: ly.img.android.pesdk.backend.model.chunk.MultiRect
    private val layerPaint: Paint
    private val xferPaint: Paint
    private val loupeFillPaint: Paint
    private val backgroundPaint: Paint
    private val strokePaintThick: Paint
    private val strokePaintThin: Paint
    /**
     * Pipette position captured at the last checkpoint; drag deltas are added to it, and edge
     * clamping shifts it so that movement reverses at once after pushing past an edge.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Time in milliseconds of the last checkpoint event, used by onTouch to detect a quick second
     * tap.
     */
    private var lastTouchTime: Long = 0
    /**
     * Cached light/dark result that isLightColor keeps between reads; it starts as dark.
     */
    private var lightColor = false

    init {
        pipetteState = stateHandler.o(ColorPipetteState::class.java)
        tempRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainPermanent()
        layerPaint = Paint()
        layerPaint.isAntiAlias = true
        layerPaint.isFilterBitmap = true
        xferPaint = Paint()
        // SRC_IN keeps only sample pixels that land where the white loupe circle was drawn in the
        // saved layer, which clips the square bitmap to a circle.
        xferPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        xferPaint.isAntiAlias = true
        xferPaint.isFilterBitmap = false
        loupeFillPaint = Paint()
        loupeFillPaint.isAntiAlias = true
        loupeFillPaint.isFilterBitmap = true
        backgroundPaint = Paint()
        backgroundPaint.style = Paint.Style.FILL
        // This initial color is overwritten in draw by the state's smoothed color before each use.
        backgroundPaint.color = Color.WHITE and 0x66ffffff
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isFilterBitmap = true
        strokePaintThick = Paint()
        strokePaintThick.style = Paint.Style.STROKE
        // Stroke widths scale with display density, e.g. 2 px and 1 px at density 1, or 6 px and 3
        // px at density 3.
        strokePaintThick.strokeWidth = displayDensity * 2f
        strokePaintThick.isAntiAlias = true
        strokePaintThick.isFilterBitmap = true
        strokePaintThin = Paint()
        strokePaintThin.style = Paint.Style.STROKE
        strokePaintThin.strokeWidth = displayDensity * 1f
        strokePaintThin.isAntiAlias = true
        strokePaintThin.isFilterBitmap = true
    }

    /**
     * Recolors the shared thick stroke paint on every read, so each crosshair segment uses the
     * current light/dark choice: translucent black on light colors, translucent white on dark
     * ones.
     */
    private val crosshairPaint: Paint
        get() {
            strokePaintThick.color =
                if (isLightColor) Color.BLACK and 0x66000000 else Color.WHITE and 0x66ffffff
            return strokePaintThick
        }

    /**
     * Takes the image rect in world coordinates, pulls the right and bottom edges in by one and
     * rounds every edge to whole pixels, so the clamp range ends on the last pixel rather than
     * past it; e.g. 0..100 becomes 0..99.
     */
    private fun computeRect(): ly.img.android.pesdk.backend.model.chunk.MultiRect {
        editorShowState.getImageRect(tempRect, worldTransformation)
        tempRect.bottom = tempRect.bottom - 1f
        tempRect.right = tempRect.right - 1f
        tempRect.left = Math.round(tempRect.left).toFloat()
        tempRect.top = Math.round(tempRect.top).toFloat()
        tempRect.right = Math.round(tempRect.right).toFloat()
        tempRect.bottom = Math.round(tempRect.bottom).toFloat()
        return tempRect
    }

    // Two thresholds keep the light/dark decision stable around mid luminance
    private val isLightColor: Boolean
        private get() {
            // The weighted channel sum gives a 0..1 luminance: pure white yields 255/255 = 1.0,
            // above 0.7, so the flag turns on; mid grey 128 gives about 0.50, between the
            // thresholds, so the previous value stays.
            val luminance = Math.rint(
                (0.2126f * Color.red(pipetteState.color)
                        + 0.7152f * Color.green(pipetteState.color)
                        + 0.0722f * Color.blue(pipetteState.color)).toDouble()
            ).toFloat() / 255f
            if (lightColor || luminance <= 0.7) {
                if (lightColor && luminance < 0.3) {
                    lightColor = false
                }
            } else {
                lightColor = true
            }
            return lightColor
        }

    override fun draw(canvas: Canvas) {
        val state: ColorPipetteState = pipetteState
        if (state.active) {
            // The 45 dp inner circle holds the sample, and the 53 dp outer circle forms a colored
            // ring around it.
            val radius = 45 * displayDensity
            val pipetteRadius = 53 * displayDensity
            // Pooled square of side 2 × radius centered on the pipette point; the whole sample
            // bitmap is stretched into it.
            val loupeBitmapRect: ly.img.android.pesdk.backend.model.chunk.MultiRect =
                ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(-radius, -radius, radius, radius)
            loupeBitmapRect.centerAt(state.pipetteX, state.pipetteY)

            // Draw background
            backgroundPaint.color = state.smoothColor
            // Outer disc in the smoothed picked color; the loupe drawn next covers its center and
            // leaves an 8 dp ring.
            canvas.drawCircle(
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY(),
                pipetteRadius,
                backgroundPaint
            )

            // Offscreen layer bounded by the loupe square, so SRC_IN composites only against the
            // white circle and not against the image already on the canvas; restore merges it
            // back.
            canvas.saveLayer(loupeBitmapRect, layerPaint, Canvas.ALL_SAVE_FLAG)

            // Draw background
            loupeFillPaint.color = Color.WHITE
            canvas.drawCircle(
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY(),
                radius,
                loupeFillPaint
            )

            // Draw sample image
            val sampleBitmap: Bitmap? = state.bitmap
            sampleBitmap?.let {
                canvas.drawBitmap(it, null, loupeBitmapRect, xferPaint)
            }
            state.unlockBitmap()
            canvas.restore()

            // Draw border
            canvas.drawCircle(
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY(),
                radius,
                strokePaintThin.also {
                    // Hairline borders on both circles follow the same light/dark rule, with lower
                    // alpha than the crosshair.
                    it.color = if (isLightColor) Color.BLACK and 0x29000000 else Color.WHITE and 0x29ffffff
                }
            )
            canvas.drawCircle(
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY(),
                pipetteRadius,
                strokePaintThin.also {
                    it.color = if (isLightColor) Color.BLACK and 0x29000000 else Color.WHITE and 0x29ffffff
                }
            )
            // Each crosshair tick runs from 2 dp to 5 dp from the center and leaves a gap at the
            // sample point; at density 2 that is 4 px to 10 px.
            val smallStartDist = 2 * displayDensity
            val largeEndDist = 3 * displayDensity + smallStartDist

            canvas.drawLine(
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY() - smallStartDist,
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY() - largeEndDist,
                crosshairPaint
            )
            canvas.drawLine(
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY() + smallStartDist,
                loupeBitmapRect.centerX(),
                loupeBitmapRect.centerY() + largeEndDist,
                crosshairPaint
            )
            canvas.drawLine(
                loupeBitmapRect.centerX() - smallStartDist,
                loupeBitmapRect.centerY(),
                loupeBitmapRect.centerX() - largeEndDist,
                loupeBitmapRect.centerY(),
                crosshairPaint
            )
            canvas.drawLine(
                loupeBitmapRect.centerX() + smallStartDist,
                loupeBitmapRect.centerY(),
                loupeBitmapRect.centerX() + largeEndDist,
                loupeBitmapRect.centerY(),
                crosshairPaint
            )
            // Returns the pooled rect obtained above.
            loupeBitmapRect.recycle()
        }
    }

    override fun fillBounds(rect: Rect) {}
    override fun isTransformable(): Boolean {
        return false
    }

    override fun enable() {
        super.enable()
        // Brings a previously stored position back inside the current image rect, so an older
        // position stays on the image.
        val rect: RectF = computeRect()
        if (pipetteState.hasPosition()) {
            pipetteState.setPosition(
                pipetteState.pipetteX.coerceIn(rect.left, rect.right),
                pipetteState.pipetteY.coerceIn(rect.top, rect.bottom)
            )
        }
    }

    override fun onTouch(event: TouchGesture) {
        val counterpart = event.counterpart
        val history: TouchGesture.TransformDiff = counterpart.history
        val rect: RectF = computeRect()
        // Double-tap path: a tap candidate within 150 ms of the last checkpoint that moved less
        // than 20 dp.
        if (event.isTapCandidate && DOUBLE_TAP_TIME > System.currentTimeMillis() - lastTouchTime
            && DOUBLE_TAP_DISTANCE * displayDensity > CursorUtils.distance(0f, 0f, history.xDiff, history.yDiff)
        ) {
            val mappedPosition: FloatArray = counterpart.mappedPosition
            // Subtracting the moved distance gives the point where this gesture began, and that
            // point becomes the new pipette position.
            val x =
                mappedPosition[0] - history.xDiff
            val y =
                mappedPosition[1] - history.yDiff
            pipetteState.setPosition(
                x.coerceIn(rect.left, rect.right),
                y.coerceIn(rect.top, rect.bottom)
            )
        } else if (event.isCheckpoint) {
            lastTouchTime = System.currentTimeMillis()
            offsetX = pipetteState.pipetteX
            offsetY = pipetteState.pipetteY
        } else {
            var localX = offsetX + history.xDiff
            var localY = offsetY + history.yDiff
            // Clamping also moves the base offset by the overshoot, so reversing direction moves
            // the pipette immediately: with left 0, offset 10 and xDiff −30, localX −20 clamps to
            // 0 and the offset becomes 30; a later xDiff of −25 then gives 5.
            if (rect.left > localX) {
                offsetX += rect.left - localX
                localX = rect.left
            }
            if (rect.right < localX) {
                offsetX += rect.right - localX
                localX = rect.right
            }
            if (rect.top > localY) {
                offsetY += rect.top - localY
                localY = rect.top
            }
            if (rect.bottom < localY) {
                offsetY += rect.bottom - localY
                localY = rect.bottom
            }
            // Moves halfway toward the target on each event for smoothing, e.g. going from 0
            // toward 100 lands on 50.
            pipetteState.setPosition(
                pipetteState.pipetteX * 0.5f + localX * 0.5f,
                pipetteState.pipetteY * 0.5f + localY * 0.5f
            )
        }
        // Every branch ends here: the first sample is reset, the diff and counterpart are recycled
        // only after their last read, and a UI redraw is posted.
        pipetteState.resetFirstSample()
        history.recycle()
        counterpart.recycle()
        postInvalidateUi()
    }

    override fun handleTouch(event: TouchGesture): Boolean {
        return false
    }

    /**
     * Gives the pipette a start point at the image center the first time an image rect is
     * published; later events leave an existing position alone.
     */
    @OnEvent(value = ["EditorShowState.IMAGE_RECT"])
    fun onPreviewRect(editorShowState: EditorShowState) {
        if (!pipetteState.hasPosition()) {
            val position: ly.img.android.pesdk.backend.model.chunk.MultiRect =
                ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain()
            editorShowState.getImageRect(position)
            pipetteState.setPosition(position.centerX(), position.centerY())
            // Returns the pooled rect obtained above.
            position.recycle()
        }
    }

    companion object {
        /**
         * The distance is in dp and is scaled by displayDensity when compared; the time is in
         * milliseconds.
         */
        private const val DOUBLE_TAP_DISTANCE = 20
        private const val DOUBLE_TAP_TIME: Long = 150
    }
}
