package com.minonia.android.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.minonia.android.styling.Typography

/**
 * Default text style of the bottom navigation bar labels.
 */
object ThemeDefaults {

    private val default = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)

    @JvmStatic
    fun getDefault(): TextStyle = default
}
