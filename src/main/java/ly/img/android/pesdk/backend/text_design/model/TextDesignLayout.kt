/*
 * Keeps a layout's rows, line spacing, relative insets and optional background renderer.
 * computeSize derives a total size on a fixed width of 1000 units. The name and lines parameters
 * are accepted by the constructor but not stored.
 */
package ly.img.android.pesdk.backend.text_design.model

import android.graphics.RectF
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.background.BackgroundRenderer
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow

class TextDesignLayout(
    name: String?,
    lines: ArrayList<*>,
    val relativeInsets: MultiRect,
    var lineSpacing: Float,
    val rows: List<BaseTextRow>,
    var background: BackgroundRenderer?,
) {
    fun computeSize(): SizeValue {

        var heightSum = 0f
        for (row in rows) {
            heightSum += row.size.height
        }
        // Spacing applies only between rows. For example, three rows with lineSpacing 0.1 add 2 *
        // 0.1 * 1000 = 200.
        val spacing = (rows.size - 1) * lineSpacing * 1000
        val spacedSize = heightSum + spacing

        val inset = relativeInsets.run {
            RectF(
                left * 1000,
                top * 1000,
                right * 1000,
                bottom * 1000,
            )
        }

        val width = 1000f
        // Only the top and bottom insets count toward the height. For example, insets of 0.05 each
        // give 50 + 50, which added to a spaced row total of 600 makes 700.
        val height = inset.top + inset.bottom + spacedSize

        return SizeValue(width, height)
    }
}
