/*
 * Holds shared Compose sizes, set once in the initializer when the object is first accessed and
 * read from Java as static getters.
 */
package com.minonia.mobilecomponents.android.common.ux.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * defaultSpacing is in sp; cornerRadius and borderWidth are in dp.
 */
object Dimensions {
    @JvmStatic
    val borderWidth: Dp
    @JvmStatic
    val cornerRadius: Dp
    @JvmStatic
    val defaultSpacing: TextUnit
    @JvmStatic
    val disabledAlpha: Double

    init {
        12.sp
        15.sp
        16.sp
        defaultSpacing = 20.sp
        cornerRadius = 10.dp
        // Modifier.border treats a width of 0 dp, which equals Dp.Hairline, as a one-pixel line
        // rather than no line.
        borderWidth = 0.dp
        disabledAlpha = 0.95
    }

}
