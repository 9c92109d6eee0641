package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import android.graphics.Paint
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.LayerRect
import ly.img.android.pesdk.utils.TouchGesture

/**
 * The focus tool's UI layer: shows where the focus of [FocusSettings] lies over the image (the
 * inner and outer circle of a radial focus, the inner and outer lines of a linear or mirrored one)
 * and moves, turns and sizes it with one- and two-finger gestures.
 */
class FocusUILayer(stateHandler: StateHandler) : ly.img.android.pesdk.backend.layer.base.UILayer(stateHandler) {
    private val focusSettings: FocusSettings = stateHandler.getStateModel(FocusSettings::class.java)

    private val linePaint = Paint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.STROKE
        it.strokeWidth = displayDensity * 2f
        it.color = 0x99ffffff.toInt()
    }

    private var startX = 0f
    private var startY = 0f
    private var startInnerRadius = 0.0
    private var startOuterRadius = 0.0
    private var startAngle = 0f

    /** The focus in view coordinates: the settings' relative values over the image, through the world transformation. */
    private fun obtainFocusRect(): LayerRect {
        val imageRect = editorShowState.imageRect
        return LayerRect.obtain().also {
            it.setTransformation(worldTransformation, imageRect.width(), imageRect.height())
            it.setFocus(
                focusSettings.getFocusX().toFloat(),
                focusSettings.getFocusY().toFloat(),
                focusSettings.getFocusAngle(),
                focusSettings.getFocusInnerRadius().toFloat(),
                focusSettings.getFocusOuterRadius().toFloat()
            )
        }
    }

    private fun showsFocus(): Boolean {
        val mode = focusSettings.getFocusMode()
        return enabled && mode != FocusSettings.MODE.NO_FOCUS && mode != FocusSettings.MODE.GAUSSIAN
    }

    override fun draw(canvas: Canvas) {
        if (!showsFocus()) return
        val rect = obtainFocusRect()
        val x = rect.x
        val y = rect.y
        val inner = rect.innerRadius
        val outer = rect.outerRadius
        if (focusSettings.getFocusMode() == FocusSettings.MODE.RADIAL) {
            canvas.drawCircle(x, y, inner, linePaint)
            canvas.drawCircle(x, y, outer, linePaint)
        } else {
            // The lines run across the whole view, turned by the focus angle around its center.
            val length = Math.hypot(surfaceBounds.width().toDouble(), surfaceBounds.height().toDouble()).toFloat() + outer
            canvas.save()
            canvas.rotate(rect.rotation, x, y)
            for (distance in floatArrayOf(-outer, -inner, inner, outer)) {
                canvas.drawLine(x - length, y + distance, x + length, y + distance, linePaint)
            }
            canvas.restore()
        }
        rect.recycle()
    }

    override fun onTouch(event: TouchGesture) {
        if (!showsFocus()) return
        val counterpart = event.counterpart
        val history: TouchGesture.TransformDiff = counterpart.history
        val rect = obtainFocusRect()
        if (event.isCheckpoint) {
            // The gesture is measured from the focus as it was when the fingers went down.
            startX = rect.x
            startY = rect.y
            startInnerRadius = focusSettings.getFocusInnerRadius()
            startOuterRadius = focusSettings.getFocusOuterRadius()
            startAngle = focusSettings.getFocusAngle()
        } else {
            rect.set(startX + history.xDiff, startY + history.yDiff)
            focusSettings.setFocus(
                rect.relativeX.toDouble(),
                rect.relativeY.toDouble(),
                startInnerRadius * history.scale,
                startOuterRadius * history.scale,
                startAngle + history.angle
            )
        }
        rect.recycle()
        history.recycle()
        counterpart.recycle()
        postInvalidateUi()
    }

    /** The focus mode changed: the guides change their shape. */
    fun onFocusModeChanged() {
        postInvalidateUi()
    }

    /** The focus moved or its radius changed. */
    fun onFocusAdjust() {
        postInvalidateUi()
    }

    /** The intensity changed, which bounds the outer radius. */
    fun onFocusIntensityChanged() {
        postInvalidateUi()
    }

    public override fun onTransformationUpdated(editorShowState: EditorShowState) {
        super.onTransformationUpdated(editorShowState)
    }
}
