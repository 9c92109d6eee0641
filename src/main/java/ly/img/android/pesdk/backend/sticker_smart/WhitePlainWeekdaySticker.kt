package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Opaque white weekday text with no outline or box.
 */
class WhitePlainWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt())
