/*
 * Gives the compose dialogs one shared TextStyle each for buttons, title and body text. Each is
 * built once, on first use of the object, and the @JvmStatic getters return that instance on every
 * call.
 */
package com.minonia.android.compose.views.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.minonia.android.styling.AppColors
import com.minonia.android.styling.StickyAlbumColors
import com.minonia.android.styling.Typography

/**
 * Text styles of the compose dialogs: title, content and buttons.
 */
object TextStyles {

    /**
     * A single style serves every dialog button, in the accent color as it stood when the object
     * was initialized.
     */
    private val dialogButton = TextStyle(color = AppColors.getAccent(), fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
    private val dialogTitle = TextStyle(color = StickyAlbumColors.black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily)
    private val dialogContent = TextStyle(color = StickyAlbumColors.textGray, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)

    @JvmStatic
    fun dialogButtonTextStyle(): TextStyle = dialogButton

    @JvmStatic
    fun dialogTitleTextStyle(): TextStyle = dialogTitle

    @JvmStatic
    fun dialogContentTextStyle(): TextStyle = dialogContent
}
