package ly.img.android.pesdk.backend.text_design.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.random.ParkMillerRandom
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayout

/**
 * Lays a text out with a [TextDesign] and draws the layout into a canvas. The layout is made in
 * the design's space, 1000 units wide, and scaled to the width it is drawn at.
 */
class TextDesignRenderer(private val stateHandler: StateHandler) {

    private var layout: TextDesignLayout? = null
    private var layoutSize: SizeValue? = null
    private var seed = 0L

    /** Whether a text has been laid out, so that [ratio] and [draw] have something to use. */
    val isLayoutReady: Boolean
        get() = layout != null

    /** Width to height of the laid-out text; 1 while there is no layout. */
    val ratio: Float
        get() = layoutSize?.aspectRatio ?: 1f

    /**
     * Lays out the text; the same seed gives the same layout of the same text.
     */
    fun layout(textDesign: TextDesign, text: String, seed: Long) {
        textDesign.bindStateHandler(stateHandler)
        textDesign.setSeed(seed)
        this.seed = seed
        val newLayout = textDesign.layoutText(text)
        layoutSize = newLayout.computeSize()
        layout = newLayout
    }

    /**
     * Draws the layout [width] pixels wide in [color]. Inverted, the canvas is filled with the
     * color and the text is cut out of it.
     */
    fun draw(canvas: Canvas, width: Int, color: Int, inverted: Boolean) {
        val layout = layout ?: return
        val size = layoutSize ?: return

        canvas.save()
        val scale = width / size.width
        canvas.scale(scale, scale)
        if (inverted) {
            canvas.drawColor(color)
            // Everything drawn in this layer is taken out of the color below it.
            val cutOut = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
            canvas.saveLayer(0f, 0f, size.width, size.height, cutOut)
            drawLayout(canvas, layout, size, Color.BLACK)
            canvas.restore()
        } else {
            drawLayout(canvas, layout, size, color)
        }
        canvas.restore()
    }

    private fun drawLayout(canvas: Canvas, layout: TextDesignLayout, size: SizeValue, color: Int) {
        // The background takes its random values from the layout seed, so it stays the same
        // between draws.
        layout.background?.draw(canvas, size, layout.relativeInsets, color, ParkMillerRandom(seed))

        val left = layout.relativeInsets.left * 1000f
        var top = layout.relativeInsets.top * 1000f
        val spacing = layout.lineSpacing * 1000f
        for (row in layout.rows) {
            row.attributes.textColor = color
            row.attributes.tintColor = color
            canvas.save()
            canvas.translate(left, top)
            row.drawBackground(canvas)
            row.drawElements(canvas)
            row.drawOverlay(canvas)
            canvas.restore()
            top += row.size.height + spacing
        }
    }
}
