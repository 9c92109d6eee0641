/*
 * Time sticker given white, then fully transparent, plus a white outline colour.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class TransparentTimeSticker(context: Context) :
    SmartTimeSticker(context, 0xFFFFFFFF.toInt(), 0x00000000, outlineColor = 0xFFFFFFFF.toInt())
