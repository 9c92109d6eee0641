package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White date text on an opaque blue box.
 */
class BlueBoxDateSticker(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), boxColor = 0xff0057ff.toInt())
