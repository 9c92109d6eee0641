package com.minonia.android.analytics.service.localytics.appInbox

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed layout sizes for the app inbox.
 */
object AppInboxDimensions {
    @JvmStatic
    val headerHeight: Dp = 50.dp
    @JvmStatic
    val smallPadding: Dp = 4.dp
    @JvmStatic
    val mediumPadding: Dp = 16.dp
    /**
     * Spacing between items
     */
    @JvmStatic
    val smallSpacing: Dp = 6.dp
    /**
     * Item spacing is tied to smallSpacing, so changing smallSpacing changes both values.
     */
    @JvmStatic
    val itemSpacing: Dp = smallSpacing
    /**
     * Padding is kept in sp, not in dp like the other sizes.
     */
    @JvmStatic
    val horizontalPadding: TextUnit = 16.sp
    @JvmStatic
    val verticalPadding: TextUnit = 16.sp
    @JvmStatic
    val cornerRadius: Dp = 8.dp

    /** Padding around an inbox row's content. */
    @JvmStatic
    fun getContentPadding(): Dp = mediumPadding

    /** Text size of an inbox row's title. */
    @JvmStatic
    fun getTitleFontSize(): TextUnit = 16.sp

    /** Text size of an inbox row's received date, smaller than the title. */
    @JvmStatic
    fun getDateFontSize(): TextUnit = 12.sp

}
