/*
 * Masked multiline text design in one display font that shows all text in upper case. Each row is
 * a MaskedMultilineRow with no mask source or rect, zero-sized bounds and default coloring turned
 * off. Each row also gets its own randomly picked alignment.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.masked.MaskedMultilineRow
import ly.img.android.pesdk.backend.text_design.type.Words

class MultilineMasked : TextDesignMasked {

    override fun transformText(inputText: String): String {
        // Upper-casing runs after the base transformation and follows the device's default locale
        // rules.
        return super.transformText(inputText).uppercase(Locale.getDefault())
    }

    override fun createRowForWords(words: Words, lineNumber: Int, scaleFactor: Float, attributes: TextDesignAttributes): BaseTextRow {
        // The alignment is written into the attributes object passed in, so the caller sees the
        // value chosen for this row. Each row draws again from alignmentRandom.
        attributes.alignment = alignmentRandom.pick()
        return MaskedMultilineRow(words, scaleFactor, attributes,
            null,
            MultiRect.obtainWithBounds(0f, 0f, 0f, 0f),
            null, true, 0f, 0f).apply {
            disableDefaultColor()
            fixed = false
        }
    }

    constructor() : super("imgly_text_design_multiline", multilineFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {

        private val multilineFonts = listOf(
            "imgly_font_abril_fatface_regular"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MultilineMasked> = object : Parcelable.Creator<MultilineMasked> {
            override fun createFromParcel(parcel: Parcel): MultilineMasked = MultilineMasked(parcel)
            override fun newArray(size: Int): Array<MultilineMasked?> = arrayOfNulls(size)
        }
    }
}
