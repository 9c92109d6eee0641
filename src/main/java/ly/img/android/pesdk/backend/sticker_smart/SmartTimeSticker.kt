/*
 * Renders the time as hours:minutes text in a boxed sticker. When the device is not in 24-hour
 * mode, a lowercase am/pm marker is added in the bottom right corner. The date, the 12/24-hour
 * choice and all the strings are fixed once in init, so the sticker keeps the time at which it was
 * built. In 12-hour mode, the marker's measured height plus 50 is reported as the bottom inset,
 * which subclasses add to their height and which drawMarker() fills.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.text.format.DateFormat
import androidx.annotation.ColorInt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

/**
 * SmartSticker that renders the current time
 */
open class SmartTimeSticker(
    context: Context, amPmMarkerColor: Int,
    @ColorInt color: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    outlineColor: Int = 0,
    boxColor: Int = 0,
    shadowColor: Int = 0
) :
    SmartTextBoxedSticker(context, color, font, outlineColor, boxColor, shadowColor) {
    /**
     * Box height reported through computeTextSize(); the leaf subclass measures its text with it.
     */
    private val boxHeight = 330f
    private val is12HourFormat: Boolean
    private val hours: String
    private val minutes: String

    private val amPmFont: DrawableFont?
    private val amPmText: String
    private val amPmTextSize = 100f

    private val amPmMarkerPaint: Lazy<TextPaint?>
    private val amPmMarkerBounds: Lazy<ly.img.android.pesdk.backend.model.chunk.MultiRect>

    private val amPmPadding: Float

    /**
     * This block runs once per instance; every later text call reads these fields, not the clock.
     */
    init {
        val date = Date()
        val locale = Locale.getDefault()

        is12HourFormat = !DateFormat.is24HourFormat(context)

        // In 12-hour mode, "hh" turns 13:05 into hours "01" and, in an English locale, amPmText
        // "pm". In 24-hour mode it gives "13" and an empty marker.
        hours = SimpleDateFormat(if (is12HourFormat) "hh" else "HH", locale).format(date)
        minutes = SimpleDateFormat("mm", locale).format(date)

        amPmFont = if (is12HourFormat) getDrawableFont(SmartSticker.Font.OpenSans) else null
        amPmText = if (is12HourFormat) SimpleDateFormat("a", locale).format(date).lowercase(locale) else ""

        amPmMarkerPaint = lazy {
            // Paint is built only when uses12HourFormat() is true, matching when amPmFont is non-null.
            if (uses12HourFormat()) TextPaint(sharedTextPaint).apply {
                textSize = amPmTextSize
                typeface = amPmFont!!.typeface
                this.color = amPmMarkerColor
            } else null
        }
        amPmMarkerBounds = lazy {
            amPmFont?.measure(amPmText, amPmTextSize) ?: ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(0f, 0f, 0f, 0f)
        }

        // Reading value here measures the marker at once in 12-hour mode. In 24-hour mode the
        // bounds are never measured here and the inset is 0.
        amPmPadding = if (is12HourFormat) amPmMarkerBounds.value.height() + 50 else 0f
    }

    final override fun computeTextSize(): Float {
        return boxHeight
    }

    final override fun computeBottomInset(): Float {
        return amPmPadding
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawMarker(canvas)
    }

    fun drawMarker(canvas: Canvas) {
        // Subtracting the bounds' right and bottom from the sticker size places the marker's
        // measured right and bottom edges on the sticker's edges. The paint is non-null here
        // because it is built under the same 12-hour flag.
        if (is12HourFormat) amPmMarkerBounds.value.run {
            canvas.drawText(
                amPmText, size.width - right,
                size.height - bottom, amPmMarkerPaint.value!!
            )
        }
    }

    protected fun amPmMarkerText(): String {
        return amPmText
    }

    protected fun amPmMarkerFont(): DrawableFont? {
        return amPmFont
    }

    protected fun amPmMarkerTextSize(): Float {
        return amPmTextSize
    }

    /**
     * For example "01:05" in 12-hour mode; the am/pm text is not part of this string.
     */
    override fun generateText(): String {
        return hoursText() + ":" + minutesText()
    }

    protected fun hoursText(): String {
        return hours
    }

    protected fun minutesText(): String {
        return minutes
    }

    protected fun uses12HourFormat(): Boolean {
        return is12HourFormat
    }

}
