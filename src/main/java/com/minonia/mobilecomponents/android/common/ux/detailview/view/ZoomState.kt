/*
 * Holds the scale and x/y offsets of zoomable content as animatables, along with the sizes that
 * bound them and a velocity tracker for flings. Gesture code snaps these values during a gesture
 * and animates them afterwards, while drawing reads scale, offsetX and offsetY. Set contentSize
 * before calling updateContainerSize, because fittedSize is computed only there. flingResult
 * caches one decision per gesture until reset clears it.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.abs

class ZoomState(
    val maxScale: Float,
    var contentSize: Size,
    val velocityDecay: DecayAnimationSpec<Float>,
) {
    init {
        require(maxScale >= 1.0f) { "maxScale must be at least 1.0." }
    }

    /**
     * The bounds make snapTo and animations clamp scale to 0.9..maxScale, and any scale below 1 is
     * animated back to 1 on release.
     */
    var scaleAnimatable = Animatable(1f).apply {
        updateBounds(lowerBound = 0.9f, upperBound = maxScale)
    }

    var offsetXAnimatable = Animatable(0f)
    var offsetYAnimatable = Animatable(0f)

    var flingResult: Boolean? = null

    val offsetX: Float
        get() = offsetXAnimatable.value
    val offsetY: Float
        get() = offsetYAnimatable.value
    val scale: Float
        get() = scaleAnimatable.value

    var containerSize: Size = Size.Zero
    var fittedSize: Size = Size.Zero

    val velocityTracker = VelocityTracker()

    /**
     * baseScale is the current event's zoom factor. A pinch (factor not 1) is consumed, while a
     * pan with content unzoomed is not. A pan while zoomed is refused only when it is mostly
     * horizontal (ratio above 3) or mostly vertical (below 0.33) and pushes against an offset
     * already at its bound. A zero pan gives 0/0, which is NaN, so it fails both tests and is
     * consumed.
     */
    fun canConsumeFling(baseScale: Float, fling: Offset): Boolean {
        flingResult?.let {
            return it
        }

        val result = if (baseScale == 1f) {
            if (scale != 1f) {
                val xy = abs(fling.x) / abs(fling.y)

                when {
                    xy > 3f -> when {
                        fling.x < 0f && offsetXAnimatable.lowerBound == offsetX -> false
                        fling.x > 0f && offsetXAnimatable.upperBound == offsetX -> false
                        else -> true
                    }
                    xy < 0.33 -> when {
                        fling.y < 0f && offsetYAnimatable.lowerBound == offsetY -> false
                        fling.y > 0f && offsetYAnimatable.upperBound == offsetY -> false
                        else -> true
                    }
                    else -> true
                }
            } else false
        } else true

        flingResult = result
        return result
    }

    fun updateContainerSize(containerSize: Size) {
        this.containerSize = containerSize
        fittedSize = if (containerSize == Size.Zero) {
            Size.Zero
        } else if (contentSize == Size.Zero) {
            containerSize
        } else {
            // Fits the content inside the container and keeps its aspect ratio. For example,
            // content of 200x100 in a 100x100 container is relatively wider (2 > 1), so it scales
            // by 100/200 to 100x50.
            val widthRatio = contentSize.width / contentSize.height > containerSize.width / containerSize.height
            if (widthRatio) {
                contentSize * (containerSize.width / contentSize.width)
            } else {
                contentSize * (containerSize.height / contentSize.height)
            }
        }
    }

    /**
     * Called at the start of each gesture, so the fling decision and velocity come only from that
     * gesture.
     */
    fun reset() {
        flingResult = null
        velocityTracker.resetTracking()
    }
}
