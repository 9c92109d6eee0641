package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White text; paddingY gets the ARGB value 0xff000000.
 */
class b(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), paddingY = 0xff000000.toInt())
