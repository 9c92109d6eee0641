package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Passes black, then white twice, to m.
 */
class k(context: Context)
    : ClockSticker(context, 0xff000000.toInt(), 0xffffffff.toInt(), 0xffffffff.toInt())
