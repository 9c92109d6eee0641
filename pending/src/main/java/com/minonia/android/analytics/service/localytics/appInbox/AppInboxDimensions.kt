package com.minonia.android.analytics.service.localytics.appInbox

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed layout sizes for the app inbox.
 */
object AppInboxDimensions {
    private val headerHeight: Dp = 50.dp
    private val smallPadding: Dp = 4.dp
    private val mediumPadding: Dp = 16.dp
    /**
     * Spacing between items
     */
    private val smallSpacing: Dp = 6.dp
    /**
     * Item spacing is tied to smallSpacing, so changing smallSpacing changes both values.
     */
    private val itemSpacing: Dp = smallSpacing
    /**
     * Padding is kept in sp, not in dp like the other sizes.
     */
    private val horizontalPadding: TextUnit = 16.sp
    private val verticalPadding: TextUnit = 16.sp
    private val cornerRadius: Dp = 8.dp

    @JvmStatic
    fun getItemSpacing(): Dp = itemSpacing

    @JvmStatic
    fun getVerticalPadding(): TextUnit = verticalPadding

    @JvmStatic
    fun getHorizontalPadding(): TextUnit = horizontalPadding

    @JvmStatic
    fun getHeaderHeight(): Dp = headerHeight

    @JvmStatic
    fun getSmallSpacing(): Dp = smallSpacing

    @JvmStatic
    fun getMediumPadding(): Dp = mediumPadding

    @JvmStatic
    fun getSmallPadding(): Dp = smallPadding

    @JvmStatic
    fun getCornerRadius(): Dp = cornerRadius
}
