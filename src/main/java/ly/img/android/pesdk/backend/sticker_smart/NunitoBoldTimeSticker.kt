/*
 * Time sticker in Nunito Bold, given white for both colours, with separate shadow and outline
 * colours.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import ly.img.android.pesdk.backend.smart.SmartSticker

class NunitoBoldTimeSticker(context: Context) :
    SmartTimeSticker(
        context,
        0xFFFFFFFF.toInt(),
        0xFFFFFFFF.toInt(),
        font = SmartSticker.Font.NunitoBold,
        shadowColor = 0xFF8600EF.toInt(),
        outlineColor = 0xFF27FFB1.toInt()
    )
