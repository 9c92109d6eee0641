package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.random.ParkMillerRandom
import ly.img.android.pesdk.backend.text_design.model.SizeValue

/**
 * Draws the background of a text design behind its text.
 */
interface BackgroundRenderer {
    /**
     * Draws the background over the size, with the insets of the text relative to the width, in
     * the tint colour; random values come from the design's seeded random.
     */
    fun draw(canvas: Canvas, sizeValue: SizeValue, relativeInsets: MultiRect, tintColor: Int, random: ParkMillerRandom)
}
