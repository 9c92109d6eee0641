package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White hands and outline on a transparent face.
 */
class WhiteClockSticker(context: Context)
    : ClockSticker(context, 0xffffffff.toInt(), 0x00000000, 0xffffffff.toInt())
