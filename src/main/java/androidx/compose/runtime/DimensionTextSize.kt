package androidx.compose.runtime

import android.content.res.Resources
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * App helper merged into this package: converts a dimension resource to an sp text size.
 */
object DimensionTextSize {
    /**
     * Reads the dimension in pixels and divides by the scaled density, so the result follows the
     * user's font scale.
     */
    @JvmStatic
    fun read(resources: Resources, id: Int): TextUnit {
        return (resources.getDimension(id) / resources.displayMetrics.scaledDensity).sp
    }
}
