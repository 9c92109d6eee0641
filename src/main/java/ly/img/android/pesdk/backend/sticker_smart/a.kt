package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White text with paddingY set to Int.MAX_VALUE.
 */
class a(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), paddingY = Int.MAX_VALUE)
