package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Passes black, fully transparent 0x00000000 and black to m.
 */
class j(context: Context)
    : ClockSticker(context, 0xff000000.toInt(), 0x00000000, 0xff000000.toInt())
