package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import androidx.annotation.ColorInt
import java.text.DateFormat
import java.util.Date
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker

/**
 * SmartTextBoxedSticker that shows the current date in long format
 */
open class SmartDateSticker(
    context: Context,
    @ColorInt color: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    outlineColor: Int = 0,
    boxColor: Int = 0
) :
    SmartTextBoxedSticker(context, color, font, outlineColor, boxColor) {
    /**
     * Fixed box height returned from computeTextSize(); the padding is returned separately.
     */
    private val boxHeight = 152f
    private val padding = 38f

    final override fun computeTextSize(): Float {
        return boxHeight
    }

    override fun generateText(): String {
        val date = Date()
        // Uses the default locale's long date style, evaluated on every call.
        return DateFormat.getDateInstance(DateFormat.LONG).format(date)
    }

    /**
     * A fixed padding of 38 is returned here.
     */
    final override fun getPadding(): Float {
        return padding
    }
}
