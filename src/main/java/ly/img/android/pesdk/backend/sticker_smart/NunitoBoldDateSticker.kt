package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * White NunitoBold date text with a purple outline on a green box.
 */
class NunitoBoldDateSticker(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), SmartSticker.Font.NunitoBold, 0xff8600ef.toInt(), 0xff27ffb1.toInt())
