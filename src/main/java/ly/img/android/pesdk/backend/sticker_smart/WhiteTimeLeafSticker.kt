/*
 * SmartTimeLeafSticker given white for both of its colour arguments.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class WhiteTimeLeafSticker(context: Context) :
    SmartTimeLeafSticker(context, 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())
