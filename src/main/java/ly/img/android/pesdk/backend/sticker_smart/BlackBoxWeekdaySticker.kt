package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White weekday text on an opaque black box.
 */
class BlackBoxWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt(), boxColor = 0xff000000.toInt())
