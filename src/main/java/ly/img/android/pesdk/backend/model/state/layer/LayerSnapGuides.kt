/*
 * Computes snap targets for moving and rotating a layer and draws guide lines for whichever snaps
 * are active. A side's edge target is turned on by passing a finite offset, and rotation targets
 * by passing a non-empty array of degrees. snapHorizontal, snapVertical and snapRotation record
 * whether a snap happened in three flags. drawSnapLines reads those flags, so it shows the result
 * of the latest snap calls, and resetSnapState clears them. The peek methods return the same
 * snapped value without touching the flags.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.att.personalcloud.R
import com.minonia.android.trash.ui.util.CursorUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.LayerRect
import ly.img.android.pesdk.utils.ReflectionUtils

/**
 * Helper for drawing and snapping position/rotation.
 *
 * The snap lines will be drawn in view rect space by using the given canvas.
 * Position and rotation are calculated in layer rect space.
 **/
class LayerSnapGuides(
  snapThreshold: Float,
  leftOffset: Float, topOffset: Float, rightOffset: Float,
  bottomOffset: Float, snapCenterX: Boolean, snapCenterY: Boolean,
  rotationSnapPoints: FloatArray,
  stateHandler: StateHandler
) {

  private val density = AppContext.getResources().displayMetrics.density
  /**
   * The threshold arrives in dp and is kept in pixels; for example, 10 at density 2 becomes 20.
   */
  private val snapThreshold = snapThreshold * density
  private val rotationSnapPoints: FloatArray
  /**
   * An edge target is active only for a finite offset, so NaN or infinity turns that side off.
   */
  private val topEnabled = topOffset.isFinite()
  private val leftEnabled = leftOffset.isFinite()
  private val rightEnabled = rightOffset.isFinite()
  private val bottomEnabled = bottomOffset.isFinite()
  private val snapCenterX = snapCenterX
  private val snapCenterY = snapCenterY
  /**
   * This counts the active horizontal targets and sizes horizontalSnapBuffer, so each active
   * target has exactly one slot.
   */
  private val horizontalSnapCount =
    sequenceOf(snapCenterX, leftEnabled, rightEnabled).sumCount { it }
  private val verticalSnapCount = sequenceOf(snapCenterY, topEnabled, bottomEnabled).sumCount { it }
  private val hasRotationSnap = rotationSnapPoints.isNotEmpty()
  private val hasHorizontalSnap = horizontalSnapCount > 0
  private val hasVerticalSnap = verticalSnapCount > 0
  private val topOffset = topOffset
  private val bottomOffset = bottomOffset
  private val leftOffset = leftOffset
  private val rightOffset = rightOffset

  /**
   * A solid stroke one dp wide, used for the position guide lines.
   */
  private val snapPaint = Paint().apply {
    isAntiAlias = true
    isFilterBitmap = true
    style = Paint.Style.STROKE

    color = ReflectionUtils.resolveColor(
      stateHandler,
      R.attr.imgly_editor_position_snap_indicator_color
    )

    strokeWidth = density
  }

  /**
   * Dashed stroke with 3 dp dashes and 3 dp gaps, used for the line drawn when rotation has
   * snapped.
   */
  private val rotationPaint = Paint().apply {
    isAntiAlias = true
    isFilterBitmap = true
    style = Paint.Style.STROKE

    color = ReflectionUtils.resolveColor(
      stateHandler,
      R.attr.imgly_editor_rotation_snap_indicator_color
    )

    strokeWidth = density

    strokeCap = Paint.Cap.ROUND
    pathEffect =
      DashPathEffect(floatArrayOf(3 * density, 3 * density), 0f)
  }

  /**
   * Uses the same dash pattern as rotationPaint and outlines the rotated bounding rect when a
   * guide sits on an edge.
   */
  private val boundingPaint = Paint().apply {
    isAntiAlias = true
    isFilterBitmap = true
    style = Paint.Style.STROKE

    color = ReflectionUtils.resolveColor(
      stateHandler,
      R.attr.imgly_editor_bounding_snap_indicator_color
    )

    strokeWidth = density

    strokeCap = Paint.Cap.ROUND

    pathEffect =
      DashPathEffect(floatArrayOf(3 * density, 3 * density), 0f)
  }

  /**
   * Adds the smallest point plus 360 so that angles just below a full turn can snap to the
   * wrapped-around minimum. For {0, 90, 180, 270}: 0 + 360 - 270 = 90, so 360 is appended. For
   * {-180, 180}: -180 + 360 - 180 = 0 < 0.1, so the array is only copied. An empty array also
   * falls into the copy branch, because 0 + 360 - 360 = 0.
   */
  init {
    var minPoint = rotationSnapPoints.minOrNull() ?: 0f
    val maxPoint = rotationSnapPoints.maxOrNull() ?: 360f
    minPoint += 360

    if (minPoint - maxPoint < 0.1) {
      // In when there is -180, 180 or -90, 270 or so we don't need extra snap point.
      // But we need to copy the array to do not affect a outside object
      this.rotationSnapPoints = rotationSnapPoints.copyOf()
    } else {
      val r = rotationSnapPoints.copyOf(rotationSnapPoints.size + 1)
      r[r.size - 1] = minPoint
      this.rotationSnapPoints = r
    }

    this.rotationSnapPoints.sort()
  }

  private var snappedHorizontal = false
  private var snappedVertical = false
  private var snappedRotation = false

  /**
   * A single-slot output for CursorUtils.snap, shared by the horizontal and vertical paths. Each
   * path reads slot 0 right after its own snap call, so the call and the read must stay next to
   * each other.
   */
  private val snapFlags = booleanArrayOf(false)
  private val horizontalSnapBuffer = FloatArray(horizontalSnapCount)
  private val verticalSnapBuffer = FloatArray(verticalSnapCount)


  /**
   * Works in view space. It draws a vertical or horizontal guide when the matching flag is set,
   * the bounding outline when a guide is placed on an edge, and a line through the layer centre
   * when rotation has snapped.
   */
  fun drawSnapLines(
    canvas: Canvas,
    layerRect: LayerRect,
    boundingRect: MultiRect,
    targetRect: MultiRect,
    viewRect: MultiRect
  ) {
    canvas.save()
    // Clipping to viewRect keeps the long lines inside the view; the outer save/restore stops this
    // clip from reaching later drawing on the same canvas.
    canvas.clipRect(viewRect) // Crop canvas

    val hasXSnapLine = snappedHorizontal
    val hasYSnapLine = snappedVertical
    // Only the heights are compared, and this single result chooses the edge for both axes.
    val isTargetSmallerThenViewRect = (targetRect.height() - viewRect.height()) < 0
    var clipToBoundingRect = false

    // Draw x axis snap lines
    if (hasXSnapLine) {
      var xSnapLine = viewRect.centerX()
      val xToCompareTo = targetRect.centerX()
      // Within 1 px of the view centre, the line goes through the target centre. Otherwise a
      // smaller target uses the edge on the side it moved to, and a larger one uses the opposite
      // edge. Example: a view from 0 to 1000 with a smaller target from 100 to 300 (centre 200 <
      // 500) puts the line at x = 100.
      when {
        // We are at center
        abs(xToCompareTo - xSnapLine) <= 1 -> xSnapLine = targetRect.centerX()

        // We need snap axes to left or top
        (xToCompareTo < xSnapLine) == isTargetSmallerThenViewRect -> {
          xSnapLine = targetRect.left
          clipToBoundingRect = true
        }
        // We need snap axes to right or bottom
        (xToCompareTo > xSnapLine) == isTargetSmallerThenViewRect -> {
          xSnapLine = targetRect.right
          clipToBoundingRect = true
        }
        else -> xSnapLine = 0f
      }

      canvas.drawLine(
        xSnapLine, viewRect.top,
        xSnapLine, viewRect.bottom, snapPaint
      )
    }


    if (hasYSnapLine) {
      var ySnapLine = viewRect.centerY()
      val yToCompareTo = targetRect.centerY()
      when {
        // We are at center
        abs(yToCompareTo - ySnapLine) <= 1 -> ySnapLine = targetRect.centerY()

        // We need snap axes to left or top
        (yToCompareTo < ySnapLine) == isTargetSmallerThenViewRect -> {
          ySnapLine = targetRect.top
          clipToBoundingRect = true
        }
        // We need snap axes to right or bottom
        (yToCompareTo > ySnapLine) == isTargetSmallerThenViewRect -> {
          ySnapLine = targetRect.bottom
          clipToBoundingRect = true
        }
        else -> ySnapLine = 0f
      }

      canvas.drawLine(
        viewRect.left, ySnapLine,
        viewRect.right, ySnapLine, snapPaint
      )
    }

    // Draw bounding rect border
    if (clipToBoundingRect) {
      canvas.save() // Create a saving state
      // Rotating about the rect's own centre makes the outline follow the layer angle; the inner
      // save/restore removes the rotation before the rotation guide is drawn.
      canvas.rotate(layerRect.rotation, boundingRect.centerX(), boundingRect.centerY())
      canvas.drawRect(boundingRect, boundingPaint)
      canvas.restore() // restore last state
    }

    // Draw rotation snap
    if (snappedRotation) {
      // A segment 20000 units long on the x axis is rotated by the layer angle and moved to the
      // layer centre, which gives a line through the centre at that angle; the clip then trims it
      // to the view.
      val rotationSnapLineCoords = floatArrayOf(-10000f, 0f, 10000f, 0f)
      val transformation = PooledTransformation.obtain()
      transformation.postRotate(layerRect.rotation)
      transformation.postTranslate(layerRect.centerX, layerRect.centerY)
      transformation.mapPoints(rotationSnapLineCoords)
      // Returned to its pool as soon as the points are mapped, since nothing after this uses it.
      transformation.recycle()
      canvas.drawLine(
        rotationSnapLineCoords[0],
        rotationSnapLineCoords[1],
        rotationSnapLineCoords[2],
        rotationSnapLineCoords[3],
        rotationPaint
      )
    }


    canvas.restore()
  }

  /**
   * Counts the elements for which function returns true.
   */
  private fun Sequence<Boolean>.sumCount(function: (e: Boolean) -> Boolean): Int {
    var sumOfAll = 0
    for (element in this) {
      sumOfAll += if (function(element)) 1 else 0
    }
    return sumOfAll
  }

  /**
   * Returns candidate positions for the item's centre, with offsets taken as fractions of the
   * canvas's shorter side. Example: rect 800×600 at left 0, leftOffset 0.1, item width 100 gives a
   * left point of 0 + 60 + 50 = 110. rightOffset 0.1 gives 800 - 60 - 50 = 690.
   */
  fun getHorizontalSnapPoints(rect: MultiRect, itemRect: MultiRect): FloatArray {

    val canvasSize = min(rect.width(), rect.height())
    val r = horizontalSnapBuffer
    var count = 0


    if (leftEnabled) {
      r[0] = rect.left + canvasSize * leftOffset + itemRect.width() / 2
      count++
    }

    if (snapCenterX) {
      r[count] = rect.centerX()
      count++
    }

    if (rightEnabled) {
      // This is always the last slot, so count needs no increment.
      r[count] = rect.left + rect.width() - canvasSize * rightOffset - itemRect.width() / 2
    }

    // Sorted ascending. The shared buffer itself is returned, so the next call overwrites these
    // values.
    r.sort()
    return r
  }

  /**
   * Vertical counterpart of getHorizontalSnapPoints, using the top and bottom offsets and the
   * item's height.
   */
  fun getVerticalSnapPoints(rect: MultiRect, itemRect: MultiRect): FloatArray {
    val canvasSize = min(rect.width(), rect.height())
    val r = verticalSnapBuffer
    var count = 0


    if (topEnabled) {
      r[0] = rect.top + canvasSize * topOffset + itemRect.height() / 2
      count++
    }

    if (snapCenterY) {
      r[count] = rect.centerY()
      count++
    }

    if (bottomEnabled) {
      r[count] = rect.top + rect.height() - canvasSize * bottomOffset - itemRect.height() / 2
    }
    r.sort()
    return r
  }


  /**
  Returns a snapped value when rotation is near a snap point.
   */
  fun snapRotation(
    value: Float,
    unitToPixel: Float,
    isAction: Boolean
  ): Float {
    if (hasRotationSnap) {
      // Maps -30 to 330 and 725 to 5. For any value of -360 or more, the result lies in [0, 360).
      val r = (if (value < 0) 360 + value else value) % 360
      // Turns the pixel threshold into the angle whose arc has that length at radius unitToPixel:
      // 20 px at radius 200 gives 20·360/(2π·200) ≈ 5.7°. The result is capped at 20° below, and a
      // radius of 0 gives a threshold of 0.
      val snapThreshold =
        if (unitToPixel != 0f) (this.snapThreshold * 360.0 / (unitToPixel * PI * 2.0)).toFloat() else 0f
      val snapedPoint = CursorUtils.snap(
        r,
        rotationSnapPoints,
        min(snapThreshold, 20f),
        false,
        null
      )

      // The flag is set only during an action and only when the result is exactly one of the snap
      // points.
      snappedRotation =
        isAction && rotationSnapPoints.toSet().contains(snapedPoint)

      return snapedPoint
    }

    return value
  }

  /**
   * Applies the same normalising and threshold as snapRotation, but through peekSnap, and leaves
   * snappedRotation as it is.
   */
  fun peekRotationSnap(
    value: Float,
    unitToPixel: Float
  ): Float {
    var r = value
    if (hasRotationSnap) {
      if (r < 0) {
        r += 360
      }
      r %= 360
      val snapThreshold =
        if (unitToPixel != 0f) (this.snapThreshold * 360.0 / (unitToPixel * PI * 2.0)).toFloat() else 0f
      r = CursorUtils.peekSnap(
        r,
        rotationSnapPoints,
        min(snapThreshold, 20f),
        false
      )
    }
    return r
  }

  /**
   * Snaps the horizontal position to the nearest horizontal snap point.
   */
  @Suppress("UnnecessaryVariable")
  fun snapHorizontal(
    value: Float,
    rect: MultiRect,
    itemRect: MultiRect
  ): Float {
    var r = value

    if (hasHorizontalSnap) {
      val snapPoints = getHorizontalSnapPoints(rect, itemRect)

      r = CursorUtils.snap(r, snapPoints, snapThreshold, true, snapFlags)
      // The flag written by CursorUtils.snap decides whether drawSnapLines shows the vertical
      // guide.
      snappedHorizontal = snapFlags[0]
    }

    return r
  }

  /**
   * Returns the snapped position without updating snappedHorizontal.
   */
  fun peekHorizontalSnap(
    value: Float,
    rect: MultiRect,
    itemRect: MultiRect
  ): Float {
    var r = value

    if (hasHorizontalSnap) {
      val snapPoints = getHorizontalSnapPoints(rect, itemRect)

      r = CursorUtils.peekSnap(r, snapPoints, snapThreshold, true)
    }

    return r
  }

  /**
   * Snaps the vertical position to the nearest vertical snap point.
   */
  @Suppress("UnnecessaryVariable")
  fun snapVertical(
    value: Float,
    rect: MultiRect,
    itemRect: MultiRect
  ): Float {
    var r = value

    if (hasVerticalSnap) {
      val snapPoints = getVerticalSnapPoints(rect, itemRect)

      r = CursorUtils.snap(r, snapPoints, snapThreshold, true, snapFlags)
      // The flag written by CursorUtils.snap decides whether drawSnapLines shows the horizontal
      // guide.
      snappedVertical = snapFlags[0]
    }

    return r
  }

  fun peekVerticalSnap(
    value: Float,
    rect: MultiRect,
    itemRect: MultiRect
  ): Float {
    var r = value

    if (hasVerticalSnap) {
      val snapPoints = getVerticalSnapPoints(rect, itemRect)

      r = CursorUtils.peekSnap(r, snapPoints, snapThreshold, true)
    }

    return r
  }


  /**
   * After this, drawSnapLines draws nothing until a snap call sets a flag again.
   */
  fun resetSnapState() {
    snappedHorizontal = false
    snappedVertical = false
    snappedRotation = false
  }

}
