package ly.img.android.opengl.canvas

import android.graphics.RectF
import android.opengl.GLES20
import kotlin.math.roundToInt

/**
 * A scissor box: while enabled, drawing only reaches the clip rect. The clip rect is given in the
 * coordinates of a container that covers the whole viewport.
 */
class GlClearScissor : GlObject() {

    private var left = 0
    private var bottom = 0
    private var width = 0
    private var height = 0
    private var hasClip = false

    /** Sets the clip rect, in the coordinates of the container that covers the viewport. */
    fun setClipRect(clipRect: RectF, container: RectF) {
        val viewportWidth = GlViewport.viewportWidth()
        val viewportHeight = GlViewport.viewportHeight()
        val scaleX = if (container.width() != 0f) viewportWidth / container.width() else 1f
        val scaleY = if (container.height() != 0f) viewportHeight / container.height() else 1f
        left = ((clipRect.left - container.left) * scaleX).roundToInt()
        width = (clipRect.width() * scaleX).roundToInt()
        height = (clipRect.height() * scaleY).roundToInt()
        // GL counts rows from the bottom.
        bottom = viewportHeight - ((clipRect.bottom - container.top) * scaleY).roundToInt()
        hasClip = true
    }

    fun enable() {
        if (hasClip) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
            GLES20.glScissor(left, bottom, width.coerceAtLeast(0), height.coerceAtLeast(0))
        }
    }

    fun disable() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
    }

    override fun onRelease() {
        hasClip = false
    }

    companion object {
        /** Clears the whole target to the colour, whatever scissor was set. */
        @JvmStatic
        fun clearWithColor(red: Float, green: Float, blue: Float, alpha: Float) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
            GLES20.glClearColor(red, green, blue, alpha)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        }
    }
}
