/*
 * Three shared 16sp text styles in the platform default family, differing in colour, and for the
 * third also in weight. Each is built once on first use of the object and handed out as the same
 * instance.
 */
package com.minonia.android.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object StickyAlbumTextStyles {

    @JvmStatic
    val primaryTextStyle: TextStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.Default)

    /**
     * Alpha byte 0xDE is 222 of 255, so this black is drawn partly see-through over its
     * background.
     */
    @JvmStatic
    val secondaryTextStyle: TextStyle = TextStyle(color = Color(0xDE000000), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.Default)

    /**
     * Uses androidx.compose.ui.text.font.FontWeight.Companion.getBold() for the weight instead of androidx.compose.ui.text.font.FontWeight.Companion.getNormal(), plus a blue colour.
     */
    @JvmStatic
    val tertiaryTextStyle: TextStyle = TextStyle(color = Color(0xFF067AB4), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Default)

}
