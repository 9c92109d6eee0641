package ly.img.android.opengl.canvas

/**
 * Shared vertex data of the GL canvas.
 */
object GlCanvasUtils {
    /** A quad covering the whole target, as a triangle strip of (x, y) pairs. */
    @JvmField
    val FULL_QUAD_VERTICES = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

    /** Texture coordinates of the whole texture, matching [FULL_QUAD_VERTICES]. */
    @JvmField
    val FULL_TEXTURE_COORDINATES = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
}
