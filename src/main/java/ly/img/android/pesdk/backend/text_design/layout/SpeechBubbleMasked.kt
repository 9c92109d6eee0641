/*
 * Builds speech-bubble text designs in which each row is a masked multiline row shaped by a
 * randomly drawn preset. createRowForWords is final, so subclasses change its result only through
 * getPresetsFor, alignment and isRandomMirrored. Two seeded random sources are kept, one for the
 * preset index and one for the fixed flag. Both are added to the inherited randomizers list.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.random.ParkMillerRandom
import ly.img.android.pesdk.backend.random.SeededRandomChance
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.masked.MaskedMultilineRow
import ly.img.android.pesdk.backend.text_design.type.Words

open class SpeechBubbleMasked : TextDesignMasked {

    private val rangeRandom = SeededRandomChance(1, 1).also {
        randomizers.add(it)
    }

    private val indexRandom = ParkMillerRandom(0).also {
        randomizers.add(it)
    }

    final override val isTightFit: Boolean
        get() = false

    open fun isRandomMirrored(): Boolean {
        return rangeRandom.nextBoolean()
    }

    open fun getPresetsFor(words: Words): List<MaskPreset> {
        return speechMaskPresets
    }

    final override fun createRowForWords(words: Words, lineNumber: Int, scaleFactor: Float, attributes: TextDesignAttributes): BaseTextRow {
        val presets = getPresetsFor(words)
        // Draws an index below the pool size, so with the two default presets the result is 0 or
        // 1.
        val maskPreset = presets[indexRandom.nextInt(presets.size)]
        // The alignment and the compact line spacing are written into the attributes object passed
        // in before the row is built from it.
        attributes.alignment = alignment
        attributes.setCompactLineSpacing()
        // The mask bounds and the message pivot are multiplied by scaleFactor so they follow the
        // row's scale. The source, rect and mirror flag come from the preset unscaled.
        return MaskedMultilineRow(
            words,
            scaleFactor,
            attributes,
            maskPreset.source,
            maskPreset.scaledBounds(scaleFactor),
            maskPreset.rect,
            maskPreset.isMirrored,
            1f,
            maskPreset.messagePivotY * scaleFactor, true).apply {
            // The row's fixed flag comes from isRandomMirrored, which is a coin flip from
            // rangeRandom unless a subclass overrides it.
            fixed = isRandomMirrored()
        }
    }

    constructor() : this("imgly_text_design_masked_speech_bubble", speechFonts)

    constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    open val alignment: Paint.Align
        get() = Paint.Align.LEFT

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeechBubbleMasked> = object : Parcelable.Creator<SpeechBubbleMasked> {
            override fun createFromParcel(parcel: Parcel): SpeechBubbleMasked = SpeechBubbleMasked(parcel)
            override fun newArray(size: Int): Array<SpeechBubbleMasked?> = arrayOfNulls(size)
        }

        private val speechFonts = listOf(
            "imgly_font_roboto_black",
            "imgly_font_roboto_light",
            "imgly_font_roboto_black_italic",
            "imgly_font_roboto_light_italic"
        )

        private val speechMaskPresets = listOf(
            MaskPreset.preset1(),
            MaskPreset.preset3()
        )
    }
}
