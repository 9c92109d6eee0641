package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White date text on an opaque black box.
 */
class BlackBoxDateSticker(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), boxColor = 0xff000000.toInt())
