package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Opaque black date text with no outline or box.
 */
class BlackPlainDateSticker(context: Context)
    : SmartDateSticker(context, 0xff000000.toInt())
