package com.minonia.mobilecomponents.android.common.ux.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only defaultSpacing goes through the unit conversion. cornerRadius and borderWidth are stored as
 * raw floats.
 */
object Dimensions {
    private val borderWidth: Dp
    private val cornerRadius: Dp
    private val defaultSpacing: TextUnit
    private val disabledAlpha: Double

    init {
        12.sp
        15.sp
        16.sp
        defaultSpacing = 20.sp
        cornerRadius = 10.dp
        borderWidth = 0.dp
        // The alpha value ranges from 0 to 1, and 0.95 leaves disabled items nearly opaque.
        disabledAlpha = 0.95
    }

    @JvmStatic
    fun getDisabledAlpha(): Double = disabledAlpha

    @JvmStatic
    fun getCornerRadius(): Dp = cornerRadius

    @JvmStatic
    fun getBorderWidth(): Dp = borderWidth

    @JvmStatic
    fun getDefaultSpacing(): TextUnit = defaultSpacing
}
