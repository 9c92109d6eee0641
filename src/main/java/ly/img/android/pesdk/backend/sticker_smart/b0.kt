package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White weekday text with paddingY set to Int.MAX_VALUE.
 */
class b0(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt(), paddingY = Int.MAX_VALUE)
