/*
 * Draws a straight, touchable line of a given stroke width that can be placed between two points.
 * setLine converts the start and end points into position, pivot, width and rotation. onDraw then
 * draws a horizontal segment that those transforms turn into place. calculateDistance treats the
 * line as a band, and widens its reach at the ends for short lines.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import kotlin.math.hypot
import androidx.core.content.res.ResourcesCompat
import com.att.personalcloud.R
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import ly.img.android.AppContext
import ly.img.android.pesdk.utils.LayerRect

class LineUIElement(
    @ColorInt
    private val initialColor: Int = ResourcesCompat.getColor(AppContext.getAppResource(), R.color.imgly_sprite_handle_line_color,
        AppContext.getAppContext().theme),
    lineWidth: Float = 2f
) : TouchableLayer() {

  @ColorInt
  private var color = initialColor

  init {
    // The pivot starts at the line's start; setLine later moves its vertical part to match the
    // chosen thickness direction.
    val p = getPivot()
    p[0] = 0f
    p[1] = 0f
    setHeight(getUiDensity() * lineWidth)
    val paint = getPaint()
    paint.color = color
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = lineWidth * getUiDensity()
  }

  public override fun setWidth(width: Float) {
    super.setWidth(width)
  }

  override fun calculateDistance(vector: LayerRect): Float {
    val target = LayerRect.POOL.obtain()
    target.setTransformation(getUIMatrix(), 1, 1)
    target.set(vector.getSourceX(), vector.getSourceY())
    // Short lines get extra reach at both ends so they stay easy to tap. With density 2 and length
    // 30, the offset is 10 and x is accepted from -10 to 40; lines of length 40 or more get no
    // extra reach.
    val offsetOnClick = max(getUiDensity() * 20f - super.getLength(), 0f)
    val dist =
        // if the click position not between start and end
        if (target.getSourceX() !in -offsetOnClick..(offsetOnClick + super.getLength())) {
          // Points beyond the ends rank behind any point that lies alongside the line.
          Float.MAX_VALUE
        } else { // if the click position is between start and end

          // Zero when y lies within [0, thickness], otherwise the distance outside that band. For
          // example, thickness 4 and y = 7 give |2 - 7| - 2 = 3.
          val dist2 = getThickness() / 2f - target.getSourceY()
          max(abs(dist2) - getThickness() / 2f, 0f)
        }
    target.recycle()

    return dist
  }

  fun setLine(
      startX: Float,
      startY: Float,
      endX: Float,
      endY: Float,
      type: ThicknessDirection
  ) {
    // The same fraction of thickness is used for the Y offset and the vertical pivot: 0 for TOP,
    // half for CENTER, full for BOTTOM.
    setPositionX(startX)
    setPositionY(
        startY + when (type) {
          ThicknessDirection.TOP -> 0f
          ThicknessDirection.CENTER -> getThickness() / 2f
          ThicknessDirection.BOTTOM -> getThickness()
        }
    )

    getPivot()[1] =
        when (type) {
          ThicknessDirection.TOP -> 0f
          ThicknessDirection.CENTER -> 0.5f
          ThicknessDirection.BOTTOM -> 1f
        }
    super.setWidth(hypot(endX - startX, endY - startY))

    // atan2 of the reversed vector plus 180 degrees gives the angle from start to end. From (0, 0)
    // to (0, 10) this is -90 + 180 = 90; to (10, 0) it is 360, a full turn.
    val rot = 180f + Math.toDegrees(
        atan2(
            (startY - endY).toDouble(),
            (startX - endX).toDouble()
        )
    ).toFloat()

    setRotation(rot)
  }

  @ColorInt
  override fun getColor(): Int {
    return initialColor
  }

  public override fun getLength(): Float {
    return super.getLength()
  }

  override fun onDraw(canvas: Canvas) {
    // The paint color is reapplied from the color field on every draw.
    getPaint().color = color
    canvas.drawLine(0f, 0f, super.getLength(), 0f, getPaint())
  }

  enum class ThicknessDirection {
    TOP,
    CENTER,
    BOTTOM
  }
}
