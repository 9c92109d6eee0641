package ly.img.android.pesdk.backend.text_design.model.row.defaults

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * Render a single line of text into the canvas
 */
open class SingleLineTextRow(words: Words, width: Float, attributes: TextDesignAttributes) :
        BaseTextRow(words, width, attributes) {

    /** The padding */
    protected val padding = MultiRect.obtainPermanentSized(0f, 0f)

    override fun createElements(): ArrayList<TextDesignElement> {
        // get the joined words
        val text = words.joined(1).firstOrNull() ?: ""
        // Empty text yields no elements, and the row height is left unchanged.
        if (text.isEmpty()) {
            return arrayListOf()
        }
        // layout the text with a font size of 1000
        val textBounds = DrawableFont(attributes.font).measure(text, 1000f)
        // scale the text bounds to the content width.
        // This also sets the height of this row for a single line of text.
        textBounds.scale(getContentBounds().width() / textBounds.width())
        // The height follows from the scaled text: text laid out 2000 wide and 400 high in a 500
        // wide content area scales by 0.25 to 100 high, plus the top and bottom padding.
        size.height = textBounds.height() + padding.top + padding.bottom

        // use the same frame with left, top and right of the row and set the bottom
        // to the top + text height.
        return MultiRect.obtainCopy(getContentBounds()).also { it.setHeightFromTop(textBounds.height()) }
        .run {
            // offset by the padding
            offset(0f, padding.top)
            // create an array list with one element and return it.
            val font = attributes.font
            // This is the only element; it spans the content width and starts below the top
            // padding.
            arrayListOf(TextDesignElement(text = text, _frame = this, _font = font, needsAutosizing = true))
        }
    }
}
