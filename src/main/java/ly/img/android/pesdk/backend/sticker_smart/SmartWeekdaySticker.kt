/*
 * Renders the full name of the current weekday in the default locale, such as "Monday", using the
 * boxed text layout of its parent.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import androidx.annotation.ColorInt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker

/**
 * SmartTextBoxedSticker that shows the name of the current weekday
 */
open class SmartWeekdaySticker(
    context: Context,
    @ColorInt color: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    outlineColor: Int = 0,
    boxColor: Int = 0
) :
    SmartTextBoxedSticker(context, color, font, outlineColor, boxColor) {
    override fun generateText(): String {
        val date = Date()
        // Unlike the time sticker, this reads the date on every call, so the text follows the
        // clock.
        return SimpleDateFormat("EEEE", Locale.getDefault()).format(date)
    }
}
