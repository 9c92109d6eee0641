/*
 * Time sticker given black for both colours, passing no outline colour.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class BlackPlainTimeSticker(context: Context) :
    SmartTimeSticker(context, 0xFF000000.toInt(), 0xFF000000.toInt())
