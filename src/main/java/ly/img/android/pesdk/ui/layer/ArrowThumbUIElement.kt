/*
 * Draws a fixed bitmap as a touchable thumb handle whose size matches the bitmap. The handle is
 * anchored either at its center or at its bottom middle. Touch hits are ranked by
 * calculateDistance, which returns the point's straight-line distance from the origin.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.hypot
import com.att.personalcloud.R
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.BitmapLoader
import ly.img.android.pesdk.utils.LayerRect

class ArrowThumbUIElement(type: THUMB_ALIGNMENT) : TouchableLayer() {

  private val thumbBitmap = BitmapLoader.decodeResource(AppContext.getAppResource(), R.drawable.imgly_icon_text_design_padding_thumb)

  init {
    // Anchor values are fractions of width and height: CENTER uses (0.5, 0.5), and BOTTOM uses
    // (0.5, 1), the bottom middle.
    when (type) {
      THUMB_ALIGNMENT.CENTER -> {
        val p = getAnchor()
        p[0] = 0.5f
        p[1] = 0.5f
      }
      THUMB_ALIGNMENT.BOTTOM -> {
        val p = getAnchor()
        p[0] = 0.5f
        p[1] = 1f
      }

    }
    setWidth(thumbBitmap.width.toFloat())
    setHeight(thumbBitmap.height.toFloat())
    setVisible(true)
  }

  override fun calculateDistance(vector: LayerRect): Float {
    val target = LayerRect.POOL.obtain()
    target.setTransformation(getUIMatrix(), 1, 1)
    target.set(vector.getSourceX(), vector.getSourceY())
    // Euclidean distance from the origin, measured on a pooled rect that carries the UI matrix;
    // for example, source coordinates (3, 4) give 5. The pooled rect is recycled right after.
    val dist = hypot(target.getSourceX(), target.getSourceY())
    target.recycle()

    return dist
  }

  @ColorInt
  override fun getColor(): Int {
    return Color.WHITE
  }

  override fun onDraw(canvas: Canvas) {
    // The destination rect covers exactly the bitmap's pixel size at the origin, so the bitmap is
    // drawn unscaled. The rect is returned to its pool after drawing.
    val oval = MultiRect.obtainInt(
        0,
        0,
        thumbBitmap.width,
        thumbBitmap.height
    )
    canvas.drawBitmap(thumbBitmap, null, oval, getPaint())
    oval.recycle()
  }

  enum class THUMB_ALIGNMENT {
    CENTER,
    BOTTOM
  }
}
