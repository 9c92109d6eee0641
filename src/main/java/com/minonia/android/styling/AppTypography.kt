package com.minonia.android.styling

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * App-wide text styles that are not tied to one screen.
 */
object AppTypography {

    private val buttonTextStyle: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center)

    /**
     * Text of dialog and onboarding buttons; the caller sets the colour through the button colours.
     */
    @JvmStatic
    fun getButtonTextStyle(): TextStyle = buttonTextStyle
}
