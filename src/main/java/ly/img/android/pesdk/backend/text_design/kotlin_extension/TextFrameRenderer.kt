package ly.img.android.pesdk.backend.text_design.kotlin_extension

import android.graphics.Canvas
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

/**
 * Will draw the text to the given [canvas] within the [frame], using the [paint] style. This will
 * scale the text up or down to match the needed size of the text.
 * The text will be aligned at #0,#0 position if [alignToBounds] is true
 */
@PublishedApi
internal fun drawTextFitted(
  canvas: Canvas,
  text: String,
  paint: TextPaint,
  frame: MultiRect,
  alignToBounds: Boolean
) {
  // Paired with restore below, so translate and scale do not leak to the caller.
  canvas.save()
  // Calculate scale factor
  val drawableFont = DrawableFont(paint.typeface)
  // Measured at size 1000. The scale then maps that width onto the frame, so a 250 wide text in a
  // 500 wide frame gets scale 2.
  val textRect = drawableFont.measure(text, 1000f, align = paint.textAlign)
  val scale = frame.width() / textRect.width()

  // Transform canvas
  canvas.translate(frame.left, frame.top)
  canvas.scale(scale, scale)

  if (alignToBounds) {
    // Shifts the text so its measured top left corner lands at the frame origin, rather than its
    // baseline.
    canvas.translate(-textRect.left, -textRect.top)
  }

  // Draw Text
  canvas.drawText(text, 0f, 0f, paint)

  canvas.restore()
}
