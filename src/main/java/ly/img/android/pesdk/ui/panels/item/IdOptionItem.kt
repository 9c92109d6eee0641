package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * An option of the sticker tool, built from its id alone: the id chooses title and icon. The ids
 * are those the sticker option panel acts on: 10 contrast, 11 saturation, 12 brightness,
 * 13 opacity, 14 replace and 16 duration.
 */
open class IdOptionItem : OptionItem {

    constructor(id: Int) : super(id, titleResOf(id), iconResOf(id).let { if (it != 0) ImageSource.create(it) else null })

    protected constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int = 0

    companion object {
        /** @return the title of the option with the given id; unknown ids throw. */
        @JvmStatic
        fun titleResOf(id: Int): Int = when (id) {
            1 -> R.string.pesdk_sticker_button_tint
            2 -> R.string.pesdk_sticker_button_color
            10 -> R.string.pesdk_sticker_button_contrast
            11 -> R.string.pesdk_sticker_button_saturation
            12 -> R.string.pesdk_sticker_button_brightness
            13 -> R.string.pesdk_sticker_button_opacity
            14 -> R.string.pesdk_sticker_button_replace
            15 -> R.string.pesdk_common_remove_bg
            16 -> R.string.pesdk_sticker_button_duration
            else -> throw RuntimeException("Unknown sticker option id $id")
        }

        /** @return the icon of the option with the given id, 0 for the color options that show their color. */
        @JvmStatic
        fun iconResOf(id: Int): Int = when (id) {
            10 -> R.drawable.imgly_icon_option_contrast
            11 -> R.drawable.imgly_icon_option_saturation
            12 -> R.drawable.imgly_icon_option_brightness
            13 -> R.drawable.imgly_icon_option_opacity
            14 -> R.drawable.imgly_icon_replace
            15 -> R.drawable.imgly_icon_remove_background
            16 -> R.drawable.imgly_icon_option_sprite_duration
            else -> 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IdOptionItem> = object : Parcelable.Creator<IdOptionItem> {
            override fun createFromParcel(source: Parcel): IdOptionItem = IdOptionItem(source)
            override fun newArray(size: Int): Array<IdOptionItem?> = arrayOfNulls(size)
        }
    }
}
