/*
 * Builds block text designs with a celebrate look on top of the inherited TextDesignBlocks layout.
 * layoutText sets the line width before the base layout runs. The line-count hooks reduce how many
 * rows the text is split into. createRow makes each row a single-line row and lowercases the words
 * for two script fonts. Both the plain constructor and the Parcel constructor clear the margin.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.max
import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

open class CelebrateBlocks : TextDesignBlocks {
    override fun pickFont(index: Int, words: Words): FontConfig {
        // Cycles through the design's fonts by row index, so with the two default fonts rows 0, 1
        // and 2 get handycheera, rasa and handycheera. The list must not be empty, because modulo
        // by zero throws.
        return fonts[index % fonts.size]
    }

    override fun layoutText(text: String): TextDesignLayout {
        // This is set before delegating so the base layout already uses this width.
        lineWidth = 1f / 30f
        return super.layoutText(text)
    }

    override fun maxLineCount(words: Words): Int {
        // Allows one line per five characters and at least one line: 12 characters give 2, and 3
        // characters give 0, which is raised to 1.
        return max(words.countNumberOfCharacters() / 5, 1)
    }

    override fun targetLineCount(words: Words): Int {
        // Scales the base target by 0.7 and truncates: a base of 4 gives 2, and a base of 1 gives
        // 0, which is raised to 1.
        return max((0.7f * super.targetLineCount(words)).toInt(), 1)
    }

    override fun createRow(words: Words, lineNumber: Int, scaleFactor: Float, attributes: TextDesignAttributes): BaseTextRow {
        val fontID = attributes.font.id
        val newWords= if(
            fontID == "imgly_font_handycheera_regular" || fontID == "imgly_font_allison_regular"
        ) words.copyInLowerCase() else words

        return SingleLineTextRow(newWords, scaleFactor, attributes)
    }

    constructor() : this("imgly_text_design_celebrate", celebrateFonts, celebrateBanderoles)

    constructor(identifier: String, fonts: List<String>,
                banderoles: List<TextDesignBanderole>) : super(identifier, fonts, banderoles) {
        margin.set(0f, 0f, 0f, 0f)
    }


    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel) {
        // The margin is cleared here as well, so designs restored from a Parcel also have a zero
        // margin.
        margin.set(0f, 0f, 0f, 0f)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CelebrateBlocks> = object : Parcelable.Creator<CelebrateBlocks> {
            override fun createFromParcel(parcel: Parcel): CelebrateBlocks {
                return CelebrateBlocks(parcel)
            }

            override fun newArray(size: Int): Array<CelebrateBlocks?> {
                return arrayOfNulls(size)
            }
        }

        private val celebrateFonts = listOf(
            "imgly_font_handycheera_regular",
            "imgly_font_rasa_regular"
        )

        internal val celebrateBanderoles = listOf(
            TextDesignBanderole.CELEBRATE_01,
            TextDesignBanderole.CELEBRATE_02
        )
    }
}
