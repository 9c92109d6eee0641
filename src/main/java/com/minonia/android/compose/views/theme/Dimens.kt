package com.minonia.android.compose.views.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Bottom padding under the empty recents card. */
val emptyRecentsBottomPadding: Dp = 16.dp

/** Padding after the empty recents text. */
val emptyRecentsEndPadding: Dp = 16.dp

/** Size of the empty recents icon. */
val emptyRecentsIconSize: Dp = 24.dp

/** Space before and after the empty recents icon. */
val emptyRecentsIconSpacing: Dp = 16.dp

/** Height of the empty recents row. */
val emptyRecentsRowHeight: Dp = 56.dp

val emptyRecentsTextColor: Color = Color(0xFF5A5A5A)

val emptyRecentsTextSize: TextUnit = 14.sp

val emptyRecentsTitleHorizontalPadding: Dp = 16.dp

val emptyRecentsTitleVerticalPadding: Dp = 12.dp

/** Space between an icon and the text next to it. */
val iconTextSpacing: Dp = 8.dp

/**
 * Spacings of the file item decorators.
 */
object Dimensions {

    /** Gap between the video marker and its duration text. */
    @JvmStatic
    fun videoTextGap(): Dp = 4.dp
}
