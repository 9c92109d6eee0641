package ly.img.android.opengl.canvas

import android.opengl.GLES20

/**
 * A GL viewport of a given size. [enable] sets it and keeps the previous one, [disable] restores
 * the previous one.
 */
class GlViewport @JvmOverloads constructor(
    var width: Int = 0,
    var height: Int = 0
) : GlObject() {

    private val previous = IntArray(4)
    private var enabled = false

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun enable() {
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previous, 0)
        GLES20.glViewport(0, 0, width, height)
        enabled = true
    }

    fun disable() {
        if (enabled) {
            GLES20.glViewport(previous[0], previous[1], previous[2], previous[3])
            enabled = false
        }
    }

    override fun onRelease() {
        enabled = false
    }

    companion object {
        private val current = IntArray(4)

        /** Width of the viewport currently set in the GL context. */
        @JvmStatic
        fun viewportWidth(): Int {
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, current, 0)
            return current[2]
        }

        /** Height of the viewport currently set in the GL context. */
        @JvmStatic
        fun viewportHeight(): Int {
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, current, 0)
            return current[3]
        }
    }
}
