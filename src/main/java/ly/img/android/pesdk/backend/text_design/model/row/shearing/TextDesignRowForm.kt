package ly.img.android.pesdk.backend.text_design.model.row.shearing

import android.graphics.Canvas
import android.graphics.Paint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * A row without text that draws a decorative line form, [height] high, in the text colour.
 */
class TextDesignRowForm(
    width: Float,
    height: Float,
    private val formType: FormType
) : BaseTextRow(Words(), width, TextDesignAttributes.DEFAULT) {

    enum class FormType {
        /** One line over the full width. */
        longLine,
        /** A line over the full width with a shorter line below it. */
        longAndShortLine
    }

    init {
        size.height = height
    }

    override fun createElements(): ArrayList<TextDesignElement> {
        return arrayListOf(TextDesignElement(
            text = "",
            _frame = MultiRect.obtainCopy(getContentBounds()),
            _font = attributes.font,
            needsAutosizing = false,
            needsColorization = false))
    }

    override fun drawElements(canvas: Canvas) {
        val frame = getContentBounds()
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = attributes.textColor
        }
        when (formType) {
            FormType.longLine -> {
                canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, paint)
            }
            FormType.longAndShortLine -> {
                // The upper third is the long line, the lower third a line of half the width.
                val lineHeight = frame.height() / 3f
                canvas.drawRect(frame.left, frame.top, frame.right, frame.top + lineHeight, paint)
                val shortWidth = frame.width() / 2f
                val shortLeft = frame.centerX() - shortWidth / 2f
                canvas.drawRect(shortLeft, frame.bottom - lineHeight, shortLeft + shortWidth, frame.bottom, paint)
            }
        }
        frame.recycle()
    }
}
