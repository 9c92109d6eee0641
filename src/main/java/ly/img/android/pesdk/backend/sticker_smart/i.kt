package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Passes white, fully transparent 0x00000000 and white to m.
 */
class i(context: Context)
    : ClockSticker(context, 0xffffffff.toInt(), 0x00000000, 0xffffffff.toInt())
