/*
 * Holds one TextStyle per part of the alert dialog. Each style is built once, when the object is
 * first used, and fixes color, size, weight and the app font family. The @JvmStatic getters return
 * that same instance on every call and let Java code call them as static methods.
 */
package com.minonia.android.compose.views.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.minonia.android.styling.AppColors
import com.minonia.android.styling.StickyAlbumColors
import com.minonia.android.styling.Typography

/**
 * Text styles of the alert dialog layout: title, message and the two buttons.
 */
object ComposeTheme {

    /**
     * The accent color is read once, when the object is initialized; the positive and negative
     * buttons differ only in weight, Bold against Medium.
     */
    private val positiveButton = TextStyle(color = AppColors.getAccent(), fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
    private val negativeButton = TextStyle(color = AppColors.getAccent(), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)
    private val title = TextStyle(color = StickyAlbumColors.black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily)
    private val message = TextStyle(color = StickyAlbumColors.textGray, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)

    @JvmStatic
    fun positiveButtonTextStyle(): TextStyle = positiveButton

    @JvmStatic
    fun negativeButtonTextStyle(): TextStyle = negativeButton

    @JvmStatic
    fun titleTextStyle(): TextStyle = title

    @JvmStatic
    fun messageTextStyle(): TextStyle = message
}
