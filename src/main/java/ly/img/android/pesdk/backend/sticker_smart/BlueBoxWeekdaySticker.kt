package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White weekday text on an opaque blue box.
 */
class BlueBoxWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt(), boxColor = 0xff0057ff.toInt())
