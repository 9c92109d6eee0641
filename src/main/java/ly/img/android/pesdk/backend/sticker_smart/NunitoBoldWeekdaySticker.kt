package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * White NunitoBold weekday text with a purple outline on a green box.
 */
class NunitoBoldWeekdaySticker(context: Context)
    : SmartWeekdaySticker(context, 0xffffffff.toInt(), SmartSticker.Font.NunitoBold, 0xff8600ef.toInt(), 0xff27ffb1.toInt())
