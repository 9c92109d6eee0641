/*
 * Block text design in one handwritten font that frames its rows with line shapes. Every row is a
 * single-line row. addFormRows wraps the base result with a long line before the first row and a
 * long-and-short line after the last row.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow
import ly.img.android.pesdk.backend.text_design.model.row.shearing.TextDesignRowForm
import ly.img.android.pesdk.backend.text_design.type.Words

open class LightBlocks: TextDesignBlocks {
    override fun createRow(words: Words, type: TextMaskType, lineNumber: Float, attributes: TextDesignAttributes): SingleLineTextRow {
        return SingleLineTextRow(words, lineNumber, attributes)
    }
    override fun addFormRows(textRows: ArrayList<BaseTextRow>, lineNumber: Float): ArrayList<BaseTextRow> {
        val rows = super.addFormRows(textRows, lineNumber)
        // Both forms scale from lineNumber, so for 100 the top form gets 3.2 and the bottom form
        // gets 8. updateElements runs before each form is inserted, and index 0 places the first
        // form ahead of all text rows.
        rows.add(0, TextDesignRowForm(lineNumber, lineNumber * 0.032F, TextDesignRowForm.FormType.longLine).apply { updateElements() })
        rows.add(TextDesignRowForm(lineNumber, lineNumber * 0.08F, TextDesignRowForm.FormType.longAndShortLine).apply { updateElements() })
        return rows
    }

    constructor() : super("imgly_text_design_blocks_light", lightFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LightBlocks> {
            override fun createFromParcel(parcel: Parcel): LightBlocks = LightBlocks(parcel)
            override fun newArray(size: Int): Array<LightBlocks?> = arrayOfNulls(size)
        }

        private val lightFonts = listOf(
            "imgly_font_sue_ellen_francisco"
        )
    }
}
