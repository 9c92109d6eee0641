/*
 * Draws the time as two leaf images side by side, with the hours on the left leaf and the minutes
 * on the right, and the am/pm marker of SmartTimeSticker below them. It reuses the hour and minute
 * strings that the parent fixed when it was built. Both strings are measured lazily, once, at the
 * parent's text size. The sticker's size comes from the constant leaf height plus the parent's
 * bottom inset. No box is drawn.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * SmartSticker that renders the current time on two leaf images
 */
open class SmartTimeLeafSticker(
    context: Context, amPmMarkerColor: Int,
    @ColorInt color: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans
) :
    SmartTimeSticker(context, amPmMarkerColor, color, font) {
    private val leafTextSize = 30f

    /**
     * Both are measured at computeTextSize(), which the parent fixes at 330, and each is used to
     * put the center of its text on the center of its leaf.
     */
    private val hoursTextBounds by lazy { drawableFont.measure(hoursText(), computeTextSize()) }
    private val minutesTextBounds by lazy { drawableFont.measure(minutesText(), computeTextSize()) }

    // No box is drawn behind the leaves
    final override fun drawBox(canvas: Canvas) {
    }

    final override fun getPadding(): Float {
        return leafTextSize
    }

    /**
     * Width is always 1024; height is one leaf (478) plus the am/pm space from computeBottomInset(), e.g. 478 + 0
     * in 24-hour mode.
     */
    override fun calculateSize(): ly.img.android.pesdk.backend.model.ImageSize {
        return ly.img.android.pesdk.backend.model.ImageSize(1024, Math.round(boxLeafHeight + computeBottomInset()).toInt(), 0)
    }

    override fun draw(canvas: Canvas) {
        val resources = context?.resources ?: ly.img.android.AppContext.getAppResources()

        val bitmap = ly.img.android.pesdk.utils.BitmapUtils.placeholderBitmap
        val drawable = resources.getDrawable(R.drawable.imgly_smart_time_leafes)

        // The drawable is rendered into its own bitmap at its intrinsic size, at least 1x1. If the
        // resource gives null, the placeholder bitmap is drawn instead.
        val leafBitmap = drawable?.let {
            val leafWidth = Math.max(it.intrinsicWidth, 1)
            val leafHeight = Math.max(it.intrinsicHeight, 1)
            val leafBitmap = Bitmap.createBitmap(leafWidth, leafHeight, Bitmap.Config.ARGB_8888)

            val leafCanvas = Canvas(leafBitmap)
            // Bounds are set only when neither side is 1, so a drawable without an intrinsic size
            // keeps its own bounds.
            if (leafWidth != 1 && leafHeight != 1) {
                it.setBounds(0, 0, leafWidth, leafHeight)
            }
            it.draw(leafCanvas)
            leafBitmap
        } ?: bitmap


        val paint = Paint()
        paint.isFilterBitmap = true


        val leftRect = ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainWithBounds(0f, 0f, boxLeafWidth, boxLeafHeight)
        canvas.drawBitmap(leafBitmap, null, leftRect, paint)
        canvas.drawText(hoursText(), leftRect.centerX() - hoursTextBounds.centerX(),
            leftRect.centerY() - hoursTextBounds.centerY(), textPaint)

        // rightRect is the same object as leftRect, so moving it also moves leftRect, and the
        // single recycle below covers both. With a width of 1024, the right leaf starts at x =
        // 1024 - 478 = 546.
        val rightRect = leftRect
        rightRect.offsetTo((size.width - leftRect.width()), 0f)

        canvas.drawBitmap(leafBitmap, null, rightRect, paint)
        canvas.drawText(
            minutesText(), rightRect.centerX() - minutesTextBounds.centerX(),
            rightRect.centerY() - minutesTextBounds.centerY(), textPaint
        )

        leftRect.recycle()

        drawMarker(canvas)
    }

    companion object {
        const val boxLeafWidth = SmartTimeLeafSticker.boxLeafHeight

        const val boxLeafHeight = 478f
    }

}
