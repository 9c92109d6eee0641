package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Opaque white date text with no outline or box.
 */
class WhitePlainDateSticker(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt())
