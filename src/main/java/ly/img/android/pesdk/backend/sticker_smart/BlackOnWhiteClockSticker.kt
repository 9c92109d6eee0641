package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Black hands on a white face with a white outline.
 */
class BlackOnWhiteClockSticker(context: Context)
    : ClockSticker(context, 0xff000000.toInt(), 0xffffffff.toInt(), 0xffffffff.toInt())
