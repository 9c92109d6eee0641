/*
 * Time sticker given black, then white, plus a black outline colour.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class BlackOutlineTimeSticker(context: Context) :
    SmartTimeSticker(context, 0xFF000000.toInt(), 0xFFFFFFFF.toInt(), outlineColor = 0xFF000000.toInt())
