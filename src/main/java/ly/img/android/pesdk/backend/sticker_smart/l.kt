package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Passes white, then black twice, to m.
 */
class l(context: Context)
    : ClockSticker(context, 0xffffffff.toInt(), 0xff000000.toInt(), 0xff000000.toInt())
