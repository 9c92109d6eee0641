package ly.img.android.pesdk.backend.text_design.type

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontConfig

/**
 * A typeface with the paint that draws and measures text in it.
 */
class DrawableFont(val typeface: Typeface) {

    constructor(font: FontConfig) : this(font.typeface)

    /** The paint text is drawn with; it uses this font's typeface. */
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.typeface = typeface
    }

    private val boundsBuffer = Rect()

    /**
     * The bounds of the text drawn at the text size with its baseline at y = 0 and its anchor at
     * x = 0, placed as the alignment says (left: the text starts at 0, center: it is centered on
     * 0, right: it ends at 0). Returns a pooled rect.
     */
    @JvmOverloads
    fun measure(text: String, textSize: Float, align: Paint.Align = Paint.Align.LEFT): MultiRect {
        val measurePaint = Paint(paint)
        measurePaint.textSize = textSize
        measurePaint.textAlign = Paint.Align.LEFT
        measurePaint.getTextBounds(text, 0, text.length, boundsBuffer)
        val advance = measurePaint.measureText(text)
        val shift = when (align) {
            Paint.Align.CENTER -> -advance / 2f
            Paint.Align.RIGHT -> -advance
            else -> 0f
        }
        return MultiRect.obtain().also {
            it.set(boundsBuffer.left + shift, boundsBuffer.top.toFloat(), boundsBuffer.right + shift, boundsBuffer.bottom.toFloat())
        }
    }
}
