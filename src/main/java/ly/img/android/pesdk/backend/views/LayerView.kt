package ly.img.android.pesdk.backend.views

import android.graphics.Canvas

/**
 * A layer as the editor's view sees it: attached to and detached from the view, activated while
 * its tool is open, selected, and drawn onto the view's canvas.
 */
interface LayerView {

    val isSelected: Boolean

    /** True when the layer draws UI onto the view's canvas, so the view calls [draw]. */
    val isDrawRequired: Boolean

    /** Returns true when the layer was attached by this call. */
    fun attach(): Boolean

    /** Returns true when the layer was detached by this call. */
    fun detach(): Boolean

    fun activate()

    fun deactivate()

    /** Draws the layer's UI onto the view's canvas. */
    fun draw(canvas: Canvas)
}
