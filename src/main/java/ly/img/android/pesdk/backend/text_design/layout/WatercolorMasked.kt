/*
 * Speech-bubble variant that centers its text and picks one of three watercolor mask presets for
 * every row, whatever the text is.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.type.Words

class WatercolorMasked : SpeechBubbleMasked {
    override val alignment: Paint.Align
        get() = Paint.Align.CENTER

    override fun getPresetsFor(words: Words): List<MaskPreset> {
        return watercolorPresets
    }

    override fun isRandomMirrored(): Boolean {
        // This always returns true, so every row built by the base createRowForWords has fixed
        // set, and rangeRandom is never drawn from here.
        return true
    }

    constructor() : super("imgly_text_design_watercolor", watercolorFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatercolorMasked> = object : Parcelable.Creator<WatercolorMasked> {
            override fun createFromParcel(parcel: Parcel): WatercolorMasked = WatercolorMasked(parcel)
            override fun newArray(size: Int): Array<WatercolorMasked?> = arrayOfNulls(size)
        }

        // cookie_regular is listed twice, so it fills two of the three entries.
        private val watercolorFonts = listOf(
            "imgly_font_permanent_marker",
            "imgly_font_cookie_regular",
            "imgly_font_cookie_regular"
        )

        private val watercolorPresets = listOf(
            MaskPreset.preset6(),
            MaskPreset.preset7(),
            MaskPreset.preset8()
        )
    }
}
