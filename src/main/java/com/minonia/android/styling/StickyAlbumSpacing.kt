package com.minonia.android.styling

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Spacings are in dp; the size fields are text sizes in sp.
 */
object StickyAlbumSpacing {

    @JvmStatic
    val spacing4: Dp = 4.dp
    @JvmStatic
    val spacing8: Dp = 8.dp
    @JvmStatic
    val spacing16: Dp = 16.dp
    @JvmStatic
    val spacing20: Dp = 20.dp

    @JvmStatic
    val size12: TextUnit = 12.sp
    @JvmStatic
    val size13: TextUnit = 13.sp
    @JvmStatic
    val size14: TextUnit = 14.sp
    @JvmStatic
    val size16: TextUnit = 16.sp
    @JvmStatic
    val size18: TextUnit = 18.sp
    @JvmStatic
    val size24: TextUnit = 24.sp

    /**
     * Matches unitSize in StickyAlbumDimens.
     */
    @JvmStatic
    val borderWidth: Dp = 1.dp

    /**
     * Text size of an empty screen's title.
     */
    @JvmStatic
    fun titleFontSize(): TextUnit = size24

    /**
     * Text size of an empty screen's description under its title.
     */
    @JvmStatic
    fun descriptionFontSize(): TextUnit = size16

}
