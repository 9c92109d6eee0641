package com.minonia.android.styling

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Float spacings are plain numbers; the size fields are packed units from
 * androidx.compose.ui.unit.a.f.
 */
object StickyAlbumSpacing {

    private val spacing4: Dp = 4.dp
    private val spacing8: Dp = 8.dp
    private val spacing16: Dp = 16.dp
    private val spacing20: Dp = 20.dp

    /**
     * Each size is stored packed as a long, not as a number that can be read directly.
     */
    private val size12: TextUnit = 12.sp
    private val size13: TextUnit = 13.sp
    private val size14: TextUnit = 14.sp
    private val size16: TextUnit = 16.sp
    private val size18: TextUnit = 18.sp
    private val size24: TextUnit = 24.sp

    /**
     * Matches unitSize in StickyAlbumDimens.
     */
    private val borderWidth: Dp = 1.dp

    @JvmStatic
    fun getSpacing16(): Dp = spacing16

    @JvmStatic
    fun getSpacing20(): Dp = spacing20

    @JvmStatic
    fun getSpacing4(): Dp = spacing4

    @JvmStatic
    fun getSpacing8(): Dp = spacing8

    @JvmStatic
    fun getSize12(): TextUnit = size12

    @JvmStatic
    fun getSize13(): TextUnit = size13

    @JvmStatic
    fun getSize14(): TextUnit = size14

    @JvmStatic
    fun getSize16(): TextUnit = size16

    @JvmStatic
    fun getSize18(): TextUnit = size18

    @JvmStatic
    fun getSize24(): TextUnit = size24

    @JvmStatic
    fun getBorderWidth(): Dp = borderWidth
}
