/*
 * Builds each row of a masked badge design as a MaskedTextRow over the small banderole image,
 * padded by that image's insets scaled to the row. TextDesignMasked's final createRow sends every
 * row through createRowForWords. The inherited tight fit zeroes the margin before the rows are
 * laid out.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.masked.MaskedTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * A masked text design whose rows are badges: each row's text is cut out of the small banderole
 * image, inset by that image's text insets.
 */
class TextDesignMaskedBadge : TextDesignMasked {

    override fun createRowForWords(
        words: Words,
        lineNumber: Int,
        scaleFactor: Float,
        attributes: TextDesignAttributes
    ): BaseTextRow {
        // Unlike the plain masked design's black background, every row here uses the small
        // banderole, whatever its line number.
        val banderole = TextDesignBanderole.SMALL
        return MaskedTextRow(
            words,
            scaleFactor,
            attributes,
            banderole.image,
            banderole.scaleInsets(scaleFactor),
            null
        ).apply {
            // Keeps isCutOut() true, so drawOverlay draws the image with SRC_OUT and
            // drawBackground never rewrites the text colour.
            fixed = true
        }
    }

    constructor() : super("imgly_text_design_masked_badge", badgeFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignMaskedBadge> = object : Parcelable.Creator<TextDesignMaskedBadge> {
            override fun createFromParcel(parcel: Parcel): TextDesignMaskedBadge = TextDesignMaskedBadge(parcel)
            override fun newArray(size: Int): Array<TextDesignMaskedBadge?> = arrayOfNulls(size)
        }

        private val badgeFonts = listOf(
            "imgly_font_outfit_bold"
        )
    }
}
