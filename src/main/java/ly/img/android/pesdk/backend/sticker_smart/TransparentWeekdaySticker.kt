package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Text colour 0 cuts the text out of an opaque white box.
 */
class TransparentWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0, boxColor = 0xffffffff.toInt())
