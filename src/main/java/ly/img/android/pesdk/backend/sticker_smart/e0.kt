package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Color 0 is fully transparent; paddingY gets opaque white.
 */
class e0(context: Context)
    : SmartWeekdaySticker(context, 0, paddingY = 0xffffffff.toInt())
