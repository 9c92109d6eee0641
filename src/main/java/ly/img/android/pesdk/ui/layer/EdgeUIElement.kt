/*
 * Draws an L-shaped corner handle as a stroked path and turns it to match one of four corners. The
 * path is built once in init from getThickness and getLength. getRotation adds a per-corner
 * quarter turn on top of the base rotation, so one shape serves all four corners. Hit distance is
 * the point's straight-line distance from the origin.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.hypot
import androidx.core.content.res.ResourcesCompat
import com.att.personalcloud.R
import ly.img.android.AppContext
import ly.img.android.pesdk.utils.LayerRect

class EdgeUIElement(private val type: Type) : TouchableLayer() {

  /**
   * Built once in init and reused by every onDraw.
   */
  private val path = Path()

  override fun calculateDistance(vector: LayerRect): Float {
    val target = LayerRect.POOL.obtain()
    target.setTransformation(getUIMatrix(), 1, 1)
    target.set(vector.getSourceX(), vector.getSourceY())
    val dist = hypot(target.getSourceX(), target.getSourceY())
    target.recycle()

    return dist
  }

  override fun getColor(): Int {
    return getPaint().color
  }

  init {
    setVisible(true)
    val paint = getPaint()
    // The color is copied from the shared companion field at construction, so later changes to
    // handleColor only affect elements created afterwards.
    paint.color = handleColor
    paint.style = Paint.Style.STROKE

    val s = getUiDensity()
    paint.strokeWidth = s * 2f

    // The corner sits at the origin: one arm runs down to (0, thickness) and the other runs right
    // to (length, 0). With density 2, each arm is 28 px and the stroke is 4 px.
    path.moveTo(0.0f, getThickness())
    path.lineTo(0f, 0f)
    path.lineTo(getLength(), 0f)
  }

  override fun getRotation(): Float {
    val rotation = super.getRotation()
    // TOP_LEFT keeps the shape as built, and each further corner adds another 90 degrees. This
    // turns the arms so they point inward from that corner.
    val direction = when (type) {
      Type.TOP_LEFT -> 0f
      Type.TOP_RIGHT -> 90f
      Type.BOTTOM_RIGHT -> 180f
      Type.BOTTOM_LEFT -> 270f
    }
    return rotation + direction
  }

  override fun getThickness(): Float {
    return getUiDensity() * 14f
  }

  override fun getLength(): Float {
    return getUiDensity() * 14f
  }

  override fun setWidth(width: Float) {
    throw NullPointerException()
  }

  override fun setHeight(height: Float) {
    throw NullPointerException()
  }


  override fun onDraw(canvas: Canvas) {
    canvas.drawPath(path, getPaint())
  }

  companion object {
    @JvmField
    var handleColor = ResourcesCompat.getColor(
        AppContext.getAppResource(),
        R.color.imgly_sprite_handle_thumb_color,
        AppContext.getAppContext().theme
    )

    /**
     * Color of line elements drawn along an edge, such as dividers.
     */
    @JvmField
    var LINE_ID = ResourcesCompat.getColor(
        AppContext.getAppResource(),
        R.color.imgly_sprite_handle_line_color,
        AppContext.getAppContext().theme
    )
  }

  enum class Type {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
  }
}
