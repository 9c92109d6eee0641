package com.minonia.android.styling

import androidx.compose.ui.graphics.Color

/**
 * Tint colours, like the other colour classes.
 */
object StickyAlbumTintColors {

    // ===== TINT COLORS =====
    init {
        // Results unused
        Color(0xFF9CD3EF)
        Color(0xFFBBDDEA)
    }

    /**
     * Same value as the second call in the init block above.
     */
    @JvmStatic
    val tintLight: Color = Color(0xFFBBDDEA)
    @JvmStatic
    val tintMedium: Color = Color(0xFF89ABC1)
    @JvmStatic
    val tintDark: Color = Color(0xFF6495B2)

    init {
        // Result unused
        Color(0xFF354052)
    }

}
