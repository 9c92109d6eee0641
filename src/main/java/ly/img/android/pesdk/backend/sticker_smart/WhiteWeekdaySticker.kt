package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White weekday text on a half-transparent white box (Int.MAX_VALUE is 0x7fffffff).
 */
class WhiteWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt(), boxColor = Int.MAX_VALUE)
