package ly.img.android.pesdk.utils

import kotlin.math.hypot

/**
 * Distances between the fingers of a touch gesture and fixed points.
 */
object GeometryUtils {
    /** Distance from the point (x, y) to the current finger position of the gesture. */
    @JvmStatic
    fun distance(diff: TouchGesture.TransformDiff, x: Float, y: Float): Float =
        hypot(diff.currentX - x, diff.currentY - y)
}

/**
 * How much farther the finger is from the point (x, y) now than at the start of the gesture;
 * negative when it came closer.
 */
fun TouchGesture.TransformDiff.getFingerDistanceChange(x: Float, y: Float): Float =
    hypot(currentX - x, currentY - y) - hypot(startX - x, startY - y)
