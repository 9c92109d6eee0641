package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Opaque black weekday text with no outline or box.
 */
class BlackPlainWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0xff000000.toInt())
