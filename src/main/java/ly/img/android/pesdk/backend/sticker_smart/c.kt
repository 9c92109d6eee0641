package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * White text; paddingY gets the ARGB value 0xff0057ff.
 */
class c(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), paddingY = 0xff0057ff.toInt())
