package com.minonia.android.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.minonia.android.styling.StickyAlbumColors
import com.minonia.android.styling.Typography

/**
 * Text style of the top bar title, shared by its expanded and collapsed states.
 */
object TopBarTypography {

    private val titleStyle = TextStyle(color = StickyAlbumColors.black, fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)

    @JvmStatic
    fun getTitleStyle(): TextStyle = titleStyle
}
