/*
 * Holds the brand colour as a Compose Color, set once when the object is first accessed and read
 * from Java as a static getter.
 */
package com.minonia.mobilecomponents.android.common.ux.style

import androidx.compose.ui.graphics.Color

object ColorPalette {
    @JvmStatic
    val brandColor: Color

    init {
        Color(0xFF317CF6)
        Color(0xFFFFFFFF)
        Color(0xC8000000)
        Color(0xFF6F7171)
        // The argument is an ARGB value.
        brandColor = Color(0xFF0096D5)
        Color(0xFFFFFFFF)
        Color(0xFFF6F6F6)
        Color.Black
    }

}
