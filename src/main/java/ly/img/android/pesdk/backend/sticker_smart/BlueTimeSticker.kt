/*
 * Time sticker given blue, then white, plus a blue outline colour.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class BlueTimeSticker(context: Context) :
    SmartTimeSticker(context, 0xFF0057FF.toInt(), 0xFFFFFFFF.toInt(), outlineColor = 0xFF0057FF.toInt())
