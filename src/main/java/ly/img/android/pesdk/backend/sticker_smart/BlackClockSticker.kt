package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Black hands and outline on a transparent face.
 */
class BlackClockSticker(context: Context)
    : ClockSticker(context, 0xff000000.toInt(), 0x00000000, 0xff000000.toInt())
