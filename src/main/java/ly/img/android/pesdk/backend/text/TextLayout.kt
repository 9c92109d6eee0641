package ly.img.android.pesdk.backend.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import kotlin.math.ceil
import kotlin.math.max

/**
 * Lays out a (multi-line) text with one paint and draws it. Sizes are given in the units of the
 * paint's text size. The layout is built by [finish]; [lock] hands out the last finished layout,
 * which other threads can draw while the text is changed.
 */
class TextLayout {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var currentText: String = ""
    private var fontSize: Float = REFERENCE_FONT_SIZE
    private var autoSize = false
    private var fitWidth = -1
    private var wrapWidth = -1
    private var includePadding = false
    private var emphasizedLines = false

    @Volatile
    private var finished: Measure? = null

    /**
     * A finished layout: its text, paint and line breaks stay as they were when it was made.
     */
    class Measure internal constructor(
        private val layout: StaticLayout,
        private val paint: TextPaint,
        private val emphasizedLines: Boolean
    ) {
        private val width: Float = layoutWidth(layout)

        /** Nothing is left to lay out: the layout is complete when it is made. */
        fun finish() = Unit

        /** The paint the text is drawn with. */
        fun paint(): TextPaint = paint

        /** The bounds of the text, from the origin; the caller recycles them. */
        fun bounds(): MultiRect = MultiRect.obtain().also { copyTo(it) }

        /** Writes the bounds of the text, from the origin, into [rect]. */
        fun copyTo(rect: MultiRect) {
            rect.set(0f, 0f, width, layout.height.toFloat())
        }

        /** Draws the text with its top left corner at the origin. */
        fun draw(canvas: Canvas) {
            if (!emphasizedLines) {
                canvas.save()
                // The layout is aligned within its own width; the text starts at its left edge.
                canvas.translate(-layoutLeft(layout), 0f)
                layout.draw(canvas)
                canvas.restore()
                return
            }
            // Each line is stretched to the width of the widest line.
            for (line in 0 until layout.lineCount) {
                val start = layout.getLineStart(line)
                val end = layout.getLineVisibleEnd(line)
                if (end <= start) continue
                val lineWidth = layout.getLineWidth(line)
                if (lineWidth <= 0f) continue
                val scale = width / lineWidth
                val top = layout.getLineTop(line).toFloat()
                val baseline = layout.getLineBaseline(line).toFloat()
                canvas.save()
                canvas.translate(0f, top)
                canvas.scale(scale, 1f)
                val linePaint = TextPaint(paint).apply { textAlign = Paint.Align.LEFT }
                canvas.drawText(layout.text, start, end, 0f, (baseline - top), linePaint)
                canvas.restore()
            }
        }
    }

    /** The paint the text is laid out with; its typeface and alignment are set by the caller. */
    fun paint(): TextPaint = textPaint

    /** The text laid out. */
    fun text(): String = currentText

    /**
     * Sets the text and, when given, takes over the paint's settings (its text size becomes the
     * font size). With [autoSize] the font size keeps fitting the width given to [measureText].
     */
    fun text(text: String, autoSize: Boolean, paint: TextPaint?) {
        currentText = text
        if (paint != null) {
            textPaint.set(paint)
            fontSize = paint.textSize
        }
        setAutoSize(autoSize)
    }

    /** Same as [text]. */
    fun setText(text: String, autoSize: Boolean, paint: TextPaint?) = text(text, autoSize, paint)

    fun setAutoSize(autoSize: Boolean) {
        this.autoSize = autoSize
    }

    fun getFontSize(): Float = fontSize

    fun setFontSize(fontSize: Int) {
        this.fontSize = fontSize.toFloat()
    }

    /** Lays the text out with the font's top and bottom padding. */
    fun setPadding() {
        includePadding = true
    }

    /** Draws every line stretched to the width of the widest line. */
    fun setEmphasizedLines() {
        emphasizedLines = true
    }

    /**
     * Breaks the lines so that the text block's width to height comes as near to [aspectRatio] as
     * the words allow.
     */
    fun setAspectRatio(aspectRatio: Float) {
        wrapWidth = -1
        val singleLine = buildLayout(fontSize, -1)
        val maxWidth = ceil(layoutWidth(singleLine)).toInt()
        if (maxWidth <= 1 || aspectRatio <= 0f) return
        var low = 1
        var high = maxWidth
        // Narrower layouts are higher, so their ratio only falls as the width shrinks.
        while (low < high) {
            val mid = (low + high) / 2
            val layout = buildLayout(fontSize, mid)
            val ratio = layoutWidth(layout) / max(1, layout.height)
            if (ratio < aspectRatio) low = mid + 1 else high = mid
        }
        wrapWidth = low
    }

    /** Writes the bounds of the text, from the origin, into [rect]. */
    fun getTextBounds(rect: MultiRect) = measure(rect)

    /** Lays the text out now and writes its bounds, from the origin, into [rect]. */
    fun measure(rect: MultiRect) {
        val layout = buildLayout(fontSize, wrapWidth)
        rect.set(0f, 0f, layoutWidth(layout), layout.height.toFloat())
    }

    /**
     * Fits the font size so that the widest line is [width] wide.
     * @return the fitted font size.
     */
    fun measureText(width: Int): Float {
        fitWidth = width
        fitFontSize()
        return fontSize
    }

    private fun fitFontSize() {
        if (fitWidth <= 0) return
        val reference = layoutWidth(buildLayout(REFERENCE_FONT_SIZE, -1))
        if (reference > 0f) {
            fontSize = REFERENCE_FONT_SIZE * fitWidth / reference
        }
    }

    /** Builds the layout of the current text; [lock] returns it from now on. */
    fun finish() {
        if (autoSize) fitFontSize()
        val paint = TextPaint(textPaint).apply { textSize = fontSize }
        finished = Measure(buildLayout(fontSize, wrapWidth, paint), paint, emphasizedLines)
    }

    /** The last finished layout; builds one if none is finished yet. */
    fun lock(): Measure = finished ?: run {
        finish()
        finished!!
    }

    /** Draws the current text with its top left corner at the origin. */
    fun draw(canvas: Canvas) {
        finish()
        lock().draw(canvas)
    }

    private fun buildLayout(size: Float, width: Int, basePaint: TextPaint? = null): StaticLayout {
        val paint = basePaint ?: TextPaint(textPaint).apply { textSize = size }
        val align = when (paint.textAlign) {
            Paint.Align.CENTER -> Layout.Alignment.ALIGN_CENTER
            Paint.Align.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
        }
        // StaticLayout aligns by itself; the paint draws each run from its left edge.
        val layoutPaint = TextPaint(paint).apply { textAlign = Paint.Align.LEFT }
        val layoutWidth = if (width > 0) width else max(1, ceil(widestLine(layoutPaint)).toInt())
        return StaticLayout.Builder.obtain(currentText, 0, currentText.length, layoutPaint, layoutWidth)
            .setAlignment(align)
            .setIncludePad(includePadding)
            .build()
    }

    private fun widestLine(paint: TextPaint): Float =
        currentText.split('\n').maxOfOrNull { paint.measureText(it) } ?: 0f

    companion object {
        /** Text sizes are measured on a reference height of 1000 units. */
        private const val REFERENCE_FONT_SIZE = 1000f

        private fun layoutLeft(layout: Layout): Float {
            var left = Float.MAX_VALUE
            for (line in 0 until layout.lineCount) left = minOf(left, layout.getLineLeft(line))
            return if (left == Float.MAX_VALUE) 0f else left
        }

        private fun layoutWidth(layout: Layout): Float {
            var left = Float.MAX_VALUE
            var right = 0f
            for (line in 0 until layout.lineCount) {
                left = minOf(left, layout.getLineLeft(line))
                right = max(right, layout.getLineRight(line))
            }
            return if (left == Float.MAX_VALUE) 0f else right - left
        }
    }
}
