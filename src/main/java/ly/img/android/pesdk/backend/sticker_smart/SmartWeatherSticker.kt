/*
 * Draws a weather sticker: an icon above or to the left of the temperature text, which can have a
 * stroke outline under its fill. The text is fixed on first use from the weather provider in
 * SmartStickerConfig, with a fallback to the default text, so later provider updates do not change
 * an existing instance. Its measured bounds drive both calculateSize and draw, and the two use the
 * same padding and icon size to agree on the layout.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * SmartSticker that shows the current temperature of the configured weather provider next to a
 * weather icon. Until the provider knows a temperature, the default text is shown instead.
 */
open class SmartWeatherSticker(
    context: Context,
    @ColorInt textColor: Int,
    @DrawableRes iconDrawable: Int,
    @ColorInt outlineColor: Int = 0,
    private val iconAlignment: IconAlignment = IconAlignment.Top,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans
) : SmartSticker(context) {

    /** Where the icon stands relative to the temperature text. */
    enum class IconAlignment {
        Top,
        Left
    }

    /**
     * These are fixed sizes in canvas units; padding surrounds the content and also separates the
     * icon from the text.
     */
    private val textSize = 200f
    private val padding = 40f
    private val iconSize = 200f

    private val drawableFont = getDrawableFont(font)

    private val textPaint: TextPaint = TextPaint().also {
        it.isAntiAlias = true
        it.textAlign = Paint.Align.LEFT
        it.textSize = textSize
        it.style = Paint.Style.FILL
        it.typeface = drawableFont.typeface
        it.color = textColor
    }

    /** Null when no outline colour is given. */
    private val outlinePaint: TextPaint? = if (outlineColor == 0) null else TextPaint(textPaint).also {
        // The copy keeps the fill paint's typeface and size, so the stroke traces the same glyphs
        // as the fill.
        it.style = Paint.Style.STROKE
        it.strokeWidth = 6f
        it.color = outlineColor
    }

    /**
     * This is null when the context has no resources or the drawable cannot be decoded; draw then
     * skips the icon.
     */
    private val icon: Bitmap? = context.resources?.let { BitmapFactory.decodeResource(it, iconDrawable) }

    /** Read once, like the time and date stickers capture their text at construction. */
    private val text: String by lazy {
        // Any exception while reading the config leaves the provider null, so the default text is
        // shown.
        val provider = try {
            stateHandler.obtainState(SmartStickerConfig::class.java).weatherProviderSync
        } catch (e: Exception) {
            null
        }
        provider?.temperatureText() ?: SmartWeatherStickerDefaultText(context)
    }

    /**
     * These bounds are measured once for the fixed text and shared by calculateSize and draw.
     */
    private val textBounds by lazy { drawableFont.measure(text, textSize) }

    override fun calculateSize(): ImageSize {
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        return when (iconAlignment) {
            // With the text measured at 300 by 150, the size is max(300, 200) + 80 = 380 wide and
            // 200 + 40 + 150 + 80 = 470 high.
            IconAlignment.Top -> ImageSize(
                (maxOf(textWidth, iconSize) + padding * 2).roundToInt(),
                (iconSize + padding + textHeight + padding * 2).roundToInt()
            )
            // With the same text, the size is 200 + 40 + 300 + 80 = 620 wide and max(150, 200) +
            // 80 = 280 high.
            IconAlignment.Left -> ImageSize(
                (iconSize + padding + textWidth + padding * 2).roundToInt(),
                (maxOf(textHeight, iconSize) + padding * 2).roundToInt()
            )
        }
    }

    override fun draw(canvas: Canvas) {
        val width = size.width.toFloat()
        val height = size.height.toFloat()
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()

        val iconRect: RectF
        val textX: Float
        val textY: Float
        when (iconAlignment) {
            IconAlignment.Top -> {
                // The icon is centred across the width, and the text is centred beneath it one
                // padding lower.
                val iconLeft = (width - iconSize) / 2f
                iconRect = RectF(iconLeft, padding, iconLeft + iconSize, padding + iconSize)
                textX = (width - textWidth) / 2f
                textY = padding + iconSize + padding
            }
            IconAlignment.Left -> {
                // The icon is centred vertically at the left padding, and the text follows it
                // after one padding.
                val iconTop = (height - iconSize) / 2f
                iconRect = RectF(padding, iconTop, padding + iconSize, iconTop + iconSize)
                textX = padding + iconSize + padding
                textY = (height - textHeight) / 2f
            }
        }

        // The bitmap is scaled into iconRect whatever its own pixel size.
        icon?.let { canvas.drawBitmap(it, null, iconRect, null) }

        canvas.save()
        // Shifts so the top-left of the glyph bounds lands at the computed text position.
        canvas.translate(-textBounds.left, -textBounds.top)
        // The outline is drawn first, so the fill covers its inner half.
        outlinePaint?.let { canvas.drawText(text, textX, textY, it) }
        canvas.drawText(text, textX, textY, textPaint)
        canvas.restore()
    }
}
