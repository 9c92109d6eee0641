/*
 * Time sticker given white for both colours plus a half-transparent white outline.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class WhiteTimeSticker(context: Context) :
    SmartTimeSticker(context, 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), outlineColor = 0x7FFFFFFF)
