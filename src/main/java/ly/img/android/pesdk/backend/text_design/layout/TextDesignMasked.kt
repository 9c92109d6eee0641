package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.random.ListRandomPicker
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.masked.MaskedTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * A text design whose rows are drawn through an image: each row's text is cut out of (or drawn
 * into) a mask image. Subclasses choose the image of each row in [createRowForWords].
 */
open class TextDesignMasked : TextDesign {

    /**
     * Picks the alignment of a row; it follows the design's seed like every other random source.
     */
    protected val alignmentRandom = ListRandomPicker { alignments }.also {
        randomizers.add(it)
    }

    /**
     * Whether the rows sit tightly in the layout: a tight design drops its margin around the rows.
     */
    open val isTightFit: Boolean
        get() = true

    constructor() : this("imgly_text_design_masked", maskedFonts)

    constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Changes the text before it is split into words; the plain masked design keeps it as typed.
     */
    open fun transformText(inputText: String): String {
        return inputText
    }

    override fun normalizeText(inputText: String): String {
        return transformText(super.normalizeText(inputText))
    }

    override fun layoutText(inputText: String): TextDesignLayout {
        if (isTightFit) {
            margin.set(0f, 0f, 0f, 0f)
        }
        return super.layoutText(inputText)
    }

    final override fun createRow(
        words: Words,
        lineIndex: Int,
        width: Float,
        baseAttributes: TextDesignAttributes
    ): BaseTextRow {
        return createRowForWords(words, lineIndex, width, baseAttributes)
    }

    /**
     * Builds the row of line [lineNumber] for a layout [scaleFactor] wide. The plain masked design
     * cuts the text out of the black background image, inset by that image's text insets.
     */
    open fun createRowForWords(
        words: Words,
        lineNumber: Int,
        scaleFactor: Float,
        attributes: TextDesignAttributes
    ): BaseTextRow {
        val banderole = TextDesignBanderole.BLACK_BACKGROUND
        return MaskedTextRow(
            words,
            scaleFactor,
            attributes,
            banderole.image,
            banderole.scaleInsets(scaleFactor),
            null
        ).apply {
            fixed = true
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignMasked> = object : Parcelable.Creator<TextDesignMasked> {
            override fun createFromParcel(parcel: Parcel): TextDesignMasked = TextDesignMasked(parcel)
            override fun newArray(size: Int): Array<TextDesignMasked?> = arrayOfNulls(size)
        }

        private val alignments = listOf(Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT)

        private val maskedFonts = listOf(
            "imgly_font_outfit_bold"
        )
    }
}
