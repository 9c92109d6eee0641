/*
 * Draws an analog clock face on a 1024 by 1024 sticker, showing the hour and minute read once when
 * the sticker is constructed. Because of that single read, the picture never advances on its own
 * afterwards. The init block sets up three paints: the face fill, the stroked rim and the
 * round-capped hands. For each hand, draw rotates its twelve o'clock endpoint around the centre by
 * that hand's fraction of a turn. It then joins both endpoints through the centre as one path and
 * paints the face, the rim and the hands, in that order.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import java.util.Calendar
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.smart.SmartSticker

open class ClockSticker(context: Context, handColor: Int, fillColor: Int, outlineColor: Int) :
    SmartSticker(context) {
  private val outlinePaint: Paint = Paint()
  private val fillPaint: Paint = Paint()
  private val handPaint: Paint = Paint()
  private val hour: Int
  private val minute: Int

  init {
    this.outlinePaint.apply {
      this.isAntiAlias = true
      this.color = outlineColor
      this.style = Paint.Style.STROKE
      this.strokeWidth = OUTLINE_WIDTH
    }

    this.fillPaint.apply {
      this.isAntiAlias = true
      this.color = fillColor
      this.style = Paint.Style.FILL
    }

    this.handPaint.apply {
      this.isAntiAlias = true
      this.color = handColor
      this.style = Paint.Style.STROKE
      this.strokeWidth = LINE_WIDTH
      this.strokeCap = Paint.Cap.ROUND
      this.strokeJoin = Paint.Join.BEVEL
    }

    Calendar.getInstance()
        .apply {
          // Calendar.HOUR is the 12-hour field (0 to 11), so noon and midnight both read 0 and
          // point straight up.
          hour = get(Calendar.HOUR)
          minute = get(Calendar.MINUTE)
        }
  }

  override fun calculateSize(): ImageSize = ImageSize(1024, 1024, 0)

  override fun draw(canvas: Canvas) {
    val hourCords = floatArrayOf(CENTER_X, CENTER_Y - HOUR_LINE_LENGTH)
    val minuteCords = floatArrayOf(CENTER_X, CENTER_Y - MINUTE_LINE_LENGTH)

    // The hour hand ignores the minutes: at 3:50 it turns exactly 90 degrees and points at the 3.
    PooledTransformation.obtain()
        .apply {
          // Rotate the hand around the center by its share of the full circle
          setRotate(hour * 360f / 12f, CENTER_X, CENTER_Y)
          mapPoints(hourCords)
          recycle()
        }

    PooledTransformation.obtain()
        .apply {
          // Each minute is 6 degrees, so 15 minutes turns the minute hand 90 degrees.
          setRotate(minute * 360f / 60f, CENTER_X, CENTER_Y)
          mapPoints(minuteCords)
          recycle()
        }

    Path()
        .apply {
          moveTo(hourCords[0], hourCords[1])
          lineTo(CENTER_X, CENTER_Y)
          lineTo(minuteCords[0], minuteCords[1])
        }
        .also {
          canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, fillPaint)
          canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, outlinePaint)
          canvas.drawPath(it, handPaint)
        }
  }


  companion object {
    @Deprecated("")
    const val CENTER_X: Float = 1024f / 2
    @Deprecated("")
    const val CENTER_Y: Float = 1024f / 2
    /**
     * The stroke is centred on the circle, so its outer edge sits at 492 + 40 / 2 = 512, exactly
     * half the 1024 size.
     */
    @Deprecated("")
    const val RADIUS = 492f
    @Deprecated("")
    const val OUTLINE_WIDTH = 40f
    @Deprecated("")
    const val MINUTE_LINE_LENGTH = 355f
    @Deprecated("")
    const val HOUR_LINE_LENGTH = 265f
    @Deprecated("")
    const val LINE_WIDTH = 60f
  }
}
