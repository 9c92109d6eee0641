package ly.img.android.opengl.canvas

import android.graphics.RectF

/**
 * Converts corner points given in the coordinates of a region (e.g. the region a render request
 * covers) in place, as (x, y) pairs.
 */
object RegionCoordinates {
    /** To coordinates relative to the [region]: its top left becomes (0, 0), its bottom right (1, 1). */
    @JvmStatic
    fun toRelative(region: RectF, points: FloatArray) {
        val width = if (region.width() != 0f) region.width() else 1f
        val height = if (region.height() != 0f) region.height() else 1f
        for (i in 0 until points.size / 2) {
            points[i * 2] = (points[i * 2] - region.left) / width
            points[i * 2 + 1] = (points[i * 2 + 1] - region.top) / height
        }
    }

    /** To GL vertex coordinates of the [region]: its top left becomes (-1, 1), its bottom right (1, -1). */
    @JvmStatic
    fun toVertexCoordinates(region: RectF, points: FloatArray) {
        val width = if (region.width() != 0f) region.width() else 1f
        val height = if (region.height() != 0f) region.height() else 1f
        for (i in 0 until points.size / 2) {
            points[i * 2] = (points[i * 2] - region.left) / width * 2f - 1f
            points[i * 2 + 1] = 1f - (points[i * 2 + 1] - region.top) / height * 2f
        }
    }
}
