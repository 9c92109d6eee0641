/*
 * Block text design that draws every line of one layout in the same condensed font. layoutText
 * takes a font from the inherited pseudoFontRandom, and pickFont then returns that stored font for
 * every row. A different font can only appear on the next layoutText call.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

class CondensedBlocks: TextDesignBlocks {
    /**
     * Holds the font chosen by the latest layoutText call and stays the system font until the
     * first layout.
     */
    private var font = FontConfig.SYSTEM_FONT

    override fun layoutText(text: String): TextDesignLayout {
        font = pseudoFontRandom.pick()
        return super.layoutText(text)
    }

    override fun pickFont(index: Int, words: Words): FontConfig {
        return font
    }

    override fun createRow(words: Words, type: TextMaskType, lineNumber: Float, attributes: TextDesignAttributes): SingleLineTextRow {
        // Every row is a single-line row, and the mask type is not used.
        return SingleLineTextRow(words, lineNumber, attributes)
    }

    constructor() : super("imgly_text_design_blocks_condensed", condensedFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CondensedBlocks> {
            override fun createFromParcel(parcel: Parcel): CondensedBlocks = CondensedBlocks(parcel)
            override fun newArray(size: Int): Array<CondensedBlocks?> = arrayOfNulls(size)
        }

        private val condensedFonts = listOf(
            "imgly_font_ostrich_sans_heavy",
            "imgly_font_ostrich_sans_bold",
            "imgly_font_ostrich_sans_black"
        )
    }
}
