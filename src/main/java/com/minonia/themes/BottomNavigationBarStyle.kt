package com.minonia.themes

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The label style default is read from AppTheme.typography each time an instance is created.
 */
data class BottomNavigationBarStyle(
    val height: Dp = 80.dp,
    val itemPadding: Dp = 8.dp,
    val iconPaddingBottom: Dp = 4.dp,
    val itemLabelStyle: TextStyle = AppTheme.typography.displaySmall
) {
    /** The default sizes with the given label style (for Java callers). */
    constructor(itemLabelStyle: TextStyle) : this(80.dp, 8.dp, 4.dp, itemLabelStyle)
}
