package ly.img.android.pesdk.kotlin_extension

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * Tints everything drawn with this paint in the given colour: the colour replaces the drawn
 * pixels' colour and keeps their alpha.
 */
fun Paint.applyTint(color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * Draws the image of [source] into [frame] with [paint]. [sourceRect], when given, is the part of
 * the image (in pixels of the image's own size) that is drawn; otherwise the whole image is drawn.
 * [ImageDrawMode.FIT] stretches the image to the frame, [ImageDrawMode.CENTER] keeps its aspect
 * ratio and centres it inside the frame.
 */
fun Canvas.drawImage(
    source: ImageSource,
    frame: RectF,
    paint: Paint,
    mode: ImageDrawMode,
    sourceRect: Rect?
) {
    if (frame.width() <= 0f || frame.height() <= 0f) return
    // The bitmap is decoded at no more than the size it is drawn at.
    val bitmap = source.getBitmap(
        frame.width().roundToInt().coerceAtLeast(1),
        frame.height().roundToInt().coerceAtLeast(1),
        true
    ) ?: return
    val imageWidth = source.width.takeIf { it > 0 } ?: bitmap.width
    val imageHeight = source.height.takeIf { it > 0 } ?: bitmap.height
    // The part of the image is given in the image's own pixels; the decoded bitmap may be smaller.
    val src = sourceRect?.let {
        val scaleX = bitmap.width.toFloat() / imageWidth
        val scaleY = bitmap.height.toFloat() / imageHeight
        Rect(
            (it.left * scaleX).roundToInt(),
            (it.top * scaleY).roundToInt(),
            (it.right * scaleX).roundToInt(),
            (it.bottom * scaleY).roundToInt()
        )
    }
    val srcWidth = (src?.width() ?: bitmap.width).toFloat()
    val srcHeight = (src?.height() ?: bitmap.height).toFloat()
    val dst = when (mode) {
        ImageDrawMode.FIT -> RectF(frame)
        ImageDrawMode.CENTER -> {
            val scale = min(frame.width() / srcWidth, frame.height() / srcHeight)
            val width = srcWidth * scale
            val height = srcHeight * scale
            RectF(
                frame.centerX() - width / 2f,
                frame.centerY() - height / 2f,
                frame.centerX() + width / 2f,
                frame.centerY() + height / 2f
            )
        }
    }
    drawBitmap(bitmap, src, dst, paint)
}
