/*
 * Lays out the full text as a multi-line TextLayout and scales it to fit the row bounds minus the
 * inherited padding. getElementBounds does the layout work on the single shared textDrawer. It
 * sets the text at size 1000, optionally constrains the aspect ratio, measures the result and
 * scales it to fitScale of the fit width. It then places the box by centerVertically or by
 * alignment. createElements uses those bounds to grow the row height. drawElements calls
 * getElementBounds again before it measures, so the drawer always holds the element's text when it
 * draws.
 */
package ly.img.android.pesdk.backend.text_design.model.row.masked

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text.TextLayout
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * Render a multi line of text into the target canvas
 */
internal class MaskedMultilineRow(
        words: Words,
        width: Float,
        attributes: TextDesignAttributes,
        maskImage: ImageSource?,
        decoImages: MultiRect,
        originalImageSize: Rect? = null,
        private val autoSize: Boolean = false,
        private val fitScale: Float = 0.95f,
        private val minimumHeight: Float = 0f,
        private val centerVertically: Boolean = false
) : MaskedTextRow(words, width, attributes, maskImage, decoImages, originalImageSize) {
    /**
     * Fraction of the target height added to the top offset for CENTER alignment.
     */
    private var verticalOffset = 0f

    /** The text drawer that draws the scaled text on the canvas */
    private val textDrawer = lazy {
        // Create a new text drawer
        TextLayout().also {
            it.setPadding()
            it.setEmphasizedLines()
        }
    }

    override fun createElements(): ArrayList<TextDesignElement> {
        // get the full text
        val text = words[0] as String
        return TextDesignElement(
                text = text,
                _frame = getContentBounds(),
                _font = attributes.font,
                needsAutosizing = false).also {
            // Replacing the frame here also loads the text into textDrawer as a side effect.
            it.frame.set(getElementBounds(it))
            // The height is recomputed only in autoSize mode or while no real height is set yet.
            // For example, a 120-high frame with 10 of padding at top and bottom gives 140.
            if (autoSize || size.height <= 1f) {
                size.height = it.frame.height() + padding.top + padding.bottom
            }
            // minimumHeight is a floor that applies even after the autoSize height is computed.
            size.height = Math.max(size.height, minimumHeight)
        }.run {
            arrayListOf(this)
        }
    }

    override fun drawElements(canvas: Canvas) {
        elements.forEach {
            getElementBounds(it).let { frame ->
                val textDrawer = textDrawer.value
                val measurement = MultiRect.obtain()
                textDrawer.getTextBounds(measurement)
                // Taking the smaller ratio keeps both dimensions inside the frame. For example, a
                // 200x100 frame and a 1000x400 measurement give min(0.2, 0.25) = 0.2.
                val scale = Math.min(frame.width() / measurement.width(), frame.height() / measurement.height())
                canvas.run {
                    save()
                    translate(frame.left, frame.top)
                    scale(scale, scale)
                    // This translation comes after the scale, so it is in unscaled layout units.
                    translate(measurement.left, measurement.top)
                    textDrawer.draw(canvas)
                    restore()
                }
                measurement.recycle()
            }
        }
    }

    /**
     * Returns the bounds for a given element.
     * If you overwrite this you are able to modify the element bounds
     */
    override fun getElementBounds(element: TextDesignElement): MultiRect {
        // create a bound where the text can be placed
        val textBoxRect = MultiRect.obtainCopy(getBoundsRect()).also {
            // shrink the target frame horizontally by the padding
            it.setLeftClamped(it.left + padding.left)
            // Only the horizontal padding is applied here; the top and the height are set at the
            // end of this method.
            it.setRightClamped(it.right - padding.right)
        }

        // the row bounds minus the padding
        val fitFrame = MultiRect.obtainCopy(getBoundsRect()).also {
            // The fit frame is inset on all four sides and only drives the aspect ratio and the
            // scale.
            it.setTopClamped(it.top + padding.top)
            it.setLeftClamped(it.left + padding.left)
            it.setRightClamped(it.right - padding.right)
            it.setBottomClamped(it.bottom - padding.bottom)
        }

        val font = DrawableFont(element.font)
        val paint = TextPaint().apply {
            typeface = font.typeface
            isAntiAlias = true
            isFilterBitmap = true
            textAlign = Paint.Align.LEFT
            textAlign = attributes.alignment
            textSize = 1000f
            color = attributes.textColor
        }
        textDrawer.value.setText(element.text, true, paint)

        // If the target frame is higher than 1 pixel and the size is not automatic,
        // fit the text layout to the aspect ratio of the frame.
        if (fitFrame.height() > 1f && !autoSize) {
            // This makes the layout wrap to the shape of the padded frame; it is skipped while the
            // row has no height yet, or in autoSize mode.
            textDrawer.value.setAspectRatio(fitFrame.getAspectRatioValue().toFloat())
        }

        // get frame size for the fitting frame
        val measure = MultiRect.obtain().also { textDrawer.value.getTextBounds(it) }
        // For example, a fit width of 500, a measured width of 1000 and a fitScale of 0.95 give
        // 0.475.
        val targetScale = fitFrame.width() / measure.width() * fitScale

        fitFrame.recycle()
        val scaleSize = FloatArray(3).also {
            it[0] = measure.width() * targetScale
            it[1] = measure.height() * targetScale
            it[2] = targetScale
            measure.recycle()
        }

        // In autoSize mode the row height includes the padding, so the padding is counted in the
        // vertical placement too.
        val targetHeight = if (autoSize) padding.top + scaleSize[1] + padding.bottom else scaleSize[1]

        if (centerVertically) {
            textBoxRect.setTopClamped((getBoundsRect().height() - targetHeight) / 2 + padding.top)
        } else {
            when (attributes.alignment) {
                Paint.Align.LEFT -> {
                    // LEFT puts the box near the bottom. For example, a height of 300, a
                    // targetHeight of 100 and a padding.top of 10 give a top of 190.
                    textBoxRect.setTopClamped(getBoundsRect().height() - targetHeight - padding.top)
                }
                Paint.Align.CENTER -> {
                    textBoxRect.setTopClamped(verticalOffset * targetHeight + (getBoundsRect().height() - targetHeight) / 2)
                    // Centres horizontally by moving the left edge to half of the spare width.
                    textBoxRect.setLeftClamped((textBoxRect.width() - scaleSize[0]) / 2 + textBoxRect.left)
                }
                Paint.Align.RIGHT -> {
                    textBoxRect.setTopClamped(padding.top)
                    // Right-aligns the box by moving its left edge so that the scaled width ends
                    // at the padded right edge.
                    textBoxRect.setLeftClamped(textBoxRect.right - scaleSize[0])
                }
                else -> {
                    throw RuntimeException("Unsupported alignment mode")
                }
            }
        }
        // The final size is set from the left and top edges, so the box keeps the position chosen
        // above and takes the scaled text size.
        textBoxRect.setWidthFromLeft(scaleSize[0])
        textBoxRect.setHeightFromTop(scaleSize[1])
        return textBoxRect
    }

}
