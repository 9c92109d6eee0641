package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * White NunitoBold; both paddings receive ARGB-formatted values.
 */
class e(context: Context)
    : SmartDateSticker(context, 0xffffffff.toInt(), SmartSticker.Font.NunitoBold, 0xff8600ef.toInt(), 0xff27ffb1.toInt())
