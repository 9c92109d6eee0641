package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White weekday text; paddingY gets the ARGB value 0xff0057ff.
 */
class d0(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt(), paddingY = 0xff0057ff.toInt())
