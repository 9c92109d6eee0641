/*
 * Builds upper-case text design layouts with no background. Each row is chosen at random: a plain
 * single line, a three-box triple row, or a masked row that takes its image and font from a
 * banderole. layoutText clears the mask flag and then delegates to the base layout, and
 * createLines passes the base rows through the addFormRows hook. The three random pickers are
 * added to the inherited randomizers list. When parcelling, the banderoles are written after the
 * base data, and the Parcel constructor reads them back in the same order.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.random.ListRandomPicker
import ly.img.android.pesdk.backend.random.RangeRandomPicker
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout
import ly.img.android.pesdk.backend.text_design.model.background.BackgroundRenderer
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.block.TextDesignRowTriple
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow
import ly.img.android.pesdk.backend.text_design.model.row.masked.MaskedTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * Generates text rows with images and text boxes mixed. The images are taken from the banderoles.
 */
open class TextDesignBlocks : TextDesign {

    /**
     * JvmOverloads lets Java callers leave out any trailing arguments. The defaults are one font
     * and the SMALL and BLACK_BACKGROUND banderoles.
     */
    @JvmOverloads
    constructor(
        name: String = "imgly_text_design_blocks",
        fonts: List<String> = defaultFonts,
        banderoles: List<TextDesignBanderole> = defaultBanderoles
    ) : super(name, fonts) {
        this.banderoles = banderoles
    }

    /**
     * Builds the concrete row for a mask type. A masked row ignores the passed textConfig and
     * instead uses the banderole's font, centred, with the banderole image and insets scaled to
     * the row width.
     */
    @Suppress("NAME_SHADOWING")
    /**
     * Create a row with the specified text
     *
     */
    protected open fun createRow(words: Words, type: TextMaskType, width: Float, textConfig: TextDesignAttributes): BaseTextRow {
        // Only one masked row is used per layout
        @Suppress("NAME_SHADOWING")
        val type = if (maskUsed) TextMaskType.noMask else type

        // For example, if two rows in one layout both ask for masked, the second call sees
        // maskUsed set and returns a SingleLineTextRow.
        return when (type) {
            TextMaskType.masked -> {
                maskUsed = true
                // pick reads banderoles at call time through the picker's lambda.
                val banderole = pseudoRandomBanderoles.pick()
                val align = Paint.Align.CENTER
                val untouchedFont = assetConfig.requireAsset(FontConfig::class.java, banderole.fontId)
                val newTextConfig = TextDesignAttributes(font = untouchedFont, alignment = align)
                val imageSource = banderole.image
                val banderoleTextLine = banderole.scaleInsets(width)
                MaskedTextRow(words, width, newTextConfig, imageSource, banderoleTextLine, null)
            }
            TextMaskType.noMask -> {
                SingleLineTextRow(words, width, textConfig)
            }
        }
    }

    /**
     * Set once a masked row has been created in the current layout. Only layoutText clears it.
     */
    private var maskUsed = false

    override fun layoutText(text: String): TextDesignLayout {
        // The reset happens before delegating, so every layoutText call can again produce one
        // masked row.
        maskUsed = false
        return super.layoutText(text)
    }

    /**
     * Final, so subclasses cannot add a background; this design draws none.
     */
    final override fun createBackground(): BackgroundRenderer? = null

    override fun createLines(lines: ArrayList<Words>, width: Float): ArrayList<BaseTextRow> {
        return addFormRows(super.createLines(lines, width), width)
    }

    /**
     * Adds decorative rows around the text rows; the plain blocks design keeps the rows as they are.
     */
    protected open fun addFormRows(textRows: ArrayList<BaseTextRow>, width: Float): ArrayList<BaseTextRow> {
        return textRows
    }

    /**
     * Text is upper-cased after the base normalisation. Final, so subclasses keep this behaviour.
     */
    final override fun normalizeText(text: String): String {
        return super.normalizeText(text).uppercase()
    }


    /**
     * Banderoles go after the base fields, and the Parcel constructor must read them in this same
     * order.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(banderoles)
    }

    protected enum class TextMaskType {
        noMask, masked
    }

    /**
     * Banderoles that provide the image and the font of masked rows.
     */
    protected lateinit var banderoles: List<TextDesignBanderole>

    /**
     * Read-only view of maskUsed for subclasses.
     */
    protected val isMasked get() = maskUsed

    /**
     * Used for rows of fewer than 3 words. It picks from 0..2: 0 maps to masked, and 1 and 2 map
     * to plain.
     */
    private val  pseudoRandomRowTypeLessThan3Words = RangeRandomPicker { 0..2 }.also { randomizers.add(it) }

    /**
     * Used for rows of 3 or more words. It picks from 0..3: 0 and 1 give triple rows (left and
     * right), 2 gives masked, and 3 gives plain.
     */
    private val  pseudoRandomRowTypeMoreThan3Words = RangeRandomPicker { 0..3 }.also { randomizers.add(it) }

    /**
     * The lambda delays reading banderoles until pick. The lateinit field is only assigned in the
     * constructor body, which runs after these initializers.
     */
    private val  pseudoRandomBanderoles = ListRandomPicker { banderoles }.also { randomizers.add(it) }

    /**
     * Runs for both constructors, so instances rebuilt from a Parcel also get zero margins and a
     * line width of 1/120.
     */
    init {
        margin.set(0f, 0f, 0f, 0f)
        lineWidth = 1 / 120f
    }

    /**
     * A masked pick can still produce a plain row if a mask was already used. The else branches
     * throw only when a picker returns a value outside its range.
     */
    override fun createRow(
        words: Words, index: Int, width: Float, textConfig: TextDesignAttributes
    ): BaseTextRow {
        return when {
            words.size < 3 -> {
                when (pseudoRandomRowTypeLessThan3Words.pick()) {
                    0 -> createRow(words, TextMaskType.masked, width, textConfig)
                    1, 2 -> createRow(words, TextMaskType.noMask, width, textConfig)
                    else -> throw RuntimeException("Random out of range")
                }
            }
            else -> {
                when (pseudoRandomRowTypeMoreThan3Words.pick()) {
                    0 -> TextDesignRowTriple(words, width, textConfig, TextDesignRowTriple.Orientation.left)
                    1 -> TextDesignRowTriple(words, width, textConfig, TextDesignRowTriple.Orientation.right)
                    2 -> createRow(words, TextMaskType.masked, width, textConfig)
                    3 -> createRow(words, TextMaskType.noMask, width, textConfig)
                    else -> throw RuntimeException("Random out of range")
                }
            }
        }
    }

    /*
     ******************* PARCELABLE ******************
     */

    constructor(parcel: Parcel) : super(parcel) {
        // Read after super(parcel) to mirror writeToParcel. The !! throws if the list was written
        // as null.
        banderoles = parcel.createTypedArrayList(TextDesignBanderole.CREATOR)!!
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field. It rebuilds instances through the Parcel
         * constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignBlocks> = object : Parcelable.Creator<TextDesignBlocks> {
            override fun createFromParcel(parcel: Parcel) = TextDesignBlocks(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TextDesignBlocks?>(size)
        }

        private val defaultFonts = listOf("imgly_font_campton_bold")
        private val defaultBanderoles = listOf(TextDesignBanderole.SMALL, TextDesignBanderole.BLACK_BACKGROUND)
    }
}
