/*
 * Time sticker given white for both colours, passing no outline colour.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class WhitePlainTimeSticker(context: Context) :
    SmartTimeSticker(context, 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())
