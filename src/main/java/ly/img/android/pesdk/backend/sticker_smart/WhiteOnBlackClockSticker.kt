package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White hands on a black face with a black outline.
 */
class WhiteOnBlackClockSticker(context: Context)
    : ClockSticker(context, 0xffffffff.toInt(), 0xff000000.toInt(), 0xff000000.toInt())
