/*
 * A block layout that reports version 3.5.0 as its legacy version and replaces row creation with a
 * simple mapping. Each input line of Words becomes exactly one row. createRow builds that row with
 * attributes wrapping the font that pickFont chooses for the line's index and words.
 * updateElements then runs on the row before it is collected. The Parcel constructor serves
 * CREATOR.
 */
package ly.img.android.pesdk.backend.text_design.layout.legacy

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.SemVersion
import ly.img.android.pesdk.backend.text_design.layout.LightBlocks
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * The legacy block layout implementation
 *
 * @see LightBlocks
 */
class LegacyTextDesignLayout : LightBlocks {

    private val version = SemVersion(3, 5, 0)

    override fun getLegacyVersion(): SemVersion = version

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel)

    /**
     * The result keeps the order and count of lines, so an empty input yields an empty list of
     * rows.
     */
    override fun createLines(lines: ArrayList<Words>, minBoundsWidth: Float)
            : ArrayList<BaseTextRow> {
        return lines.mapIndexed { lineIndex, words ->

            val attributes = TextDesignAttributes(pickFont(lineIndex, words))
            // The font is picked per line index, so different lines can get different fonts.
            // updateElements runs immediately, so no row is returned before it has run on that
            // row.
            createRow(words, lineIndex, minBoundsWidth, attributes)
                    .also { it.updateElements() }
        } as ArrayList<BaseTextRow>
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyTextDesignLayout> =
            object : Parcelable.Creator<LegacyTextDesignLayout> {
                override fun createFromParcel(source: Parcel): LegacyTextDesignLayout {
                    return LegacyTextDesignLayout(source)
                }

                override fun newArray(size: Int): Array<LegacyTextDesignLayout?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
