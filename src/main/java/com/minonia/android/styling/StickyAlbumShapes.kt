package com.minonia.android.styling

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Only the shapes field is exposed.
 */
object StickyAlbumShapes {

    init {
        // Result unused
        Shapes(
            small = RoundedCornerShape(4.dp),
            medium = RoundedCornerShape(4.dp),
            large = RoundedCornerShape(10.dp),
        )
    }

    /**
     * Only the large and extraLarge shapes are given here; the others keep their defaults.
     */
    @JvmStatic
    val shapes: Shapes = Shapes(
        large = RoundedCornerShape(20.dp),
        extraLarge = RoundedCornerShape(50.dp),
    )

}
