/*
 * Renders generated text inside an optional rounded box, sizing the sticker from the measured text
 * plus padding and a bottom inset. All paints derive lazily from one shared text paint, so the
 * font and textSize are captured at their first use, and the text is generated and measured only
 * once. calculateSize and draw both depend on textBounds, and draw paints the box, shadow, outline
 * and fill in a fixed order.
 */
package ly.img.android.pesdk.backend.smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextPaint
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

/**
 * An abstract base sticker class that renders text into a background box.
 */
abstract class SmartTextBoxedSticker(
    context: Context,
    /** [Color.TRANSPARENT] will create a transparent text that is cut out of the box. */
    private val textColor: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    outlineColor: Int = 0,
    boxColor: Int = 0,
    /** 0 draws no shadow; otherwise the text is drawn once more, offset, in this colour below it. */
    shadowColor: Int = 0
) : SmartSticker(context) {

    /**
     * Recomputed on each read, but the paints and textBounds capture it only at their first
     * access, so later changes to computeTextSize do not affect them.
     */
    protected open val textSize: Float get() = computeTextSize()
    protected open fun computeTextSize(): Float = 200f
    protected open fun getPadding(): Float = 70f
    protected open val boxRadius: Float = 50f

    protected val drawableFont: DrawableFont = getDrawableFont(font)

    @Suppress("ProtectedInFinal")
    protected val boxPaint: Paint? by lazy {
        // A zero boxColor yields null, which makes drawBox skip the box and also disables the
        // cut-out mode in textPaint.
        if (boxColor == 0) null else Paint().also {
            it.isAntiAlias = true
            it.color = boxColor
            it.style = Paint.Style.FILL
        }
    }

    protected val sharedTextPaint: TextPaint by lazy {
        TextPaint().also {
            it.isAntiAlias = true
            it.textAlign = Paint.Align.LEFT
            it.textSize = textSize
            it.style = Paint.Style.FILL
            it.typeface = drawableFont.typeface
        }
    }

    @Suppress("ProtectedInFinal")
    protected val textPaint: TextPaint by lazy {
        // With textColor 0 and a box, SRC_OUT clears the destination wherever the glyphs land, so
        // the text becomes a hole in the box; without a box the text is simply white.
        TextPaint(sharedTextPaint).also {
            when (textColor) {
                0 -> {
                    it.color = Color.WHITE
                    if (boxPaint != null) {
                        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                    }
                }
                else -> it.color = textColor
            }
        }
    }

    @Suppress("ProtectedInFinal")
    protected open val bottomInset: Float
        get() = computeBottomInset()
    protected open fun computeBottomInset(): Float = 0f

    /**
     * Copied from sharedTextPaint rather than textPaint, so the outline never carries the cut-out
     * xfermode.
     */
    private val textOutlinePaint: TextPaint? by lazy {
        if (outlineColor == 0) null else {
            sharedTextPaint.let {
                TextPaint(sharedTextPaint).also {
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = 6f
                    it.color = outlineColor
                }
            }
        }
    }

    private val textShadowPaint: TextPaint? by lazy {
        if (shadowColor == 0) null else TextPaint(sharedTextPaint).also {
            it.color = shadowColor
        }
    }

    @Suppress("ProtectedInFinal", "MemberVisibilityCanBePrivate")
    protected val text: String by lazy { generateText() }

    private val textBounds: MultiRect by lazy {
        drawableFont.measure(text, textSize)
    }

    /**
     * The box spans the whole sticker except the bottomInset strip, which stays empty.
     */
    protected open fun drawBox(canvas: Canvas) {
        boxPaint?.let {
            val backgroundRect = MultiRect.obtainWithBounds(
                0f + 0f,
                0f + 0f,
                size.width - 0f - 0f,
                size.height - 0f - bottomInset
            )
            canvas.drawRoundRect(backgroundRect, boxRadius, boxRadius, it)
            backgroundRect.recycle()
        }
    }

    /**
     * A method to generate the text that will be renders on the sticker.
     */
    abstract fun generateText(): String

    /**
     * Example: text bounds 400 by 150 with padding 70 and no inset give 540 by 290.
     */
    override fun calculateSize(): ImageSize {
        return ImageSize(
            (textBounds.width() + getPadding() * 2 + 0f + 0f).roundToInt(),
            (textBounds.height() + getPadding() * 2 + 0f + bottomInset).roundToInt()
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.save()

        val textPaint = textPaint
        val textOutlinePaint = textOutlinePaint

        // The separate layer confines the SRC_OUT cut-out to the box drawn in it, so it does not
        // clear whatever is already on the underlying canvas.
        if (textColor == 0) canvas.saveLayer(
            0f, 0f, size.width.toFloat(), size.height.toFloat(),
            Paint(), Canvas.ALL_SAVE_FLAG
        )

        drawBox(canvas)
        // Shifts the measured text origin to the top-left, so the padding alone positions the
        // glyphs; drawBox has already run, so the box is not shifted.
        canvas.translate(-textBounds.left, -textBounds.top)
        textShadowPaint?.let {
            canvas.drawText(text, 0f + getPadding() + 3.5f, 0f + getPadding() + 3f, it)
        }
        // The outline is drawn once at the shadow offset, then the fill, then the outline again on
        // top, so the stroke edges stay visible over the fill.
        if (textOutlinePaint != null) {
            canvas.drawText(
                text,
                0f + getPadding() + 3.5f,
                0f + getPadding() + 3f,
                textOutlinePaint
            )
            canvas.drawText(text, 0f + getPadding(), 0f + getPadding(), textPaint)
            canvas.drawText(
                text,
                0f + getPadding(),
                0f + getPadding(),
                textOutlinePaint
            )
        } else {
            canvas.drawText(text, 0f + getPadding(), 0f + getPadding(), textPaint)
        }
        // Closes the cut-out layer before the outer save is restored, matching the save order.
        if (textColor == 0) canvas.restore()
        canvas.restore()
    }

    companion object
}
