package ly.img.android.pesdk.backend.text_design.model.row.defaults

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.kotlin_extension.drawTextFitted
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * The default text row.
 */
abstract class BaseTextRow(val words: Words, width: Float, val attributes: TextDesignAttributes) {

    /** The elements to draw, created on first access while the list is empty */
    protected var elements: List<TextDesignElement> = emptyList()
        private set
        get() {
            // An empty result is not cached, so a row whose createElements returns nothing calls
            // it again on every access.
            if (field.isEmpty()) {
                field = createElements()
            }
            return field
        }

    /** The size of the row */
    val size = SizeValue(width, 0f)

    /** The height of this row */
    var height = 0f

    /** Create all text elements */
    protected abstract fun createElements(): ArrayList<TextDesignElement>

    /** Recreate all text elements */
    fun updateElements() {
        // Replaces the cached list unconditionally, so changes to size, padding or attributes take
        // effect on the next draw.
        elements = createElements()
    }

    /**
     * Returns the bounds of the view
     *
     * @return the bounds of the view and to draw the elements into
     */
    protected fun getBoundsRect(): MultiRect = MultiRect.obtainWithBounds(0f, 0f, size.width, size.height)

    /**
     * Returns the bounds of the view that are used for drawing text and background
     *
     * @return the content rect
     */
    protected open fun getContentBounds(): MultiRect {
        // Returns a copy, so subclasses may shrink or offset the result without changing the row
        // bounds.
        return MultiRect.obtainCopy(getBoundsRect())
    }

    /**
     * Implement this function to draw a background for this row
     *
     * @param canvas the canvas to draw in
     */
    open fun drawBackground(canvas: Canvas) {}

    /**
     * Draws all text elements into the canvas, each one fitted into the bounds
     * returned by [getElementBounds].
     *
     * @param canvas the canvas to draw in
     */
    open fun drawElements(canvas: Canvas) {
        elements.forEach {
            // Each element is drawn between save and restore, so any transform applied while
            // fitting one element does not carry over to the next.
            canvas.save()
            val text = it.text
            val font = DrawableFont(it.font).typeface
            TextPaint().apply {
                typeface = font
                isAntiAlias = true
                isFilterBitmap = true
                textAlign = Paint.Align.LEFT
                // The alignment from the attributes overrides the LEFT value set on the line
                // before.
                textAlign = attributes.alignment
                // The text is laid out at a fixed size of 1000 and then fitted to the element
                // bounds, so the final size depends only on those bounds.
                textSize = 1000f
                color = attributes.textColor
            }.let { paint ->
                drawTextFitted(canvas, text, paint, getElementBounds(it), it.fixOffset)
            }
            canvas.restore()
        }
    }

    /**
     * Returns the bounds for a given element.
     * If you overwrite this you are able to modify the element bounds
     */
    open fun getElementBounds(element: TextDesignElement): MultiRect {
        // A copy is returned, so callers may change it without moving the element's stored frame.
        return MultiRect.obtainCopy(element.frame)
    }

    /**
     * To draw an overlay on top of a row
     */
    open fun drawOverlay(canvas: Canvas) {}
}
