/*
 * Builds the shared Compose text styles once, when the object is first accessed, and exposes them
 * to Java as static getters. The body family maps the Normal, Medium and Bold weights to three
 * font files, so each style's fontWeight picks which file it draws with.
 */
package com.minonia.mobilecomponents.android.common.ux.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.att.personalcloud.R

object Typography {
    @JvmStatic
    val boldFontFamily: FontFamily = FontFamily(Font(R.font.nhaas_grotesk_ds_std_65md))
    @JvmStatic
    val bodyStyle: TextStyle
    @JvmStatic
    val captionStyle: TextStyle
    @JvmStatic
    val subtitleStyle: TextStyle
    @JvmStatic
    val titleStyle: TextStyle

    init {
        val bodyFontFamily = FontFamily(Font(R.font.nhaas_grotesk_tx_std_55rg), Font(R.font.nhaas_grotesk_ds_std_65md, FontWeight.Medium), Font(R.font.nhaas_grotesk_ds_std_75bd, FontWeight.Bold))
        TextStyle(color = Color.Black, fontSize = Dimensions.defaultSpacing, fontWeight = FontWeight.Bold, fontFamily = boldFontFamily)
        // The size is written as 20 sp here, so changing Dimensions.defaultSpacing leaves this
        // style unchanged.
        bodyStyle = TextStyle(color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFontFamily)
        val captionFontFamily = FontFamily(Font(R.font.nunitosans_bold))
        // No colour is set, so the text colour comes from the caller or the drawing composable's
        // default; the explicit 0 sp letter spacing overrides the spacing of any style this one is
        // merged onto.
        captionStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.W700, fontFamily = captionFontFamily, letterSpacing = 0.sp)
        TextStyle(fontSize = 10.sp, fontWeight = FontWeight.W400, fontFamily = bodyFontFamily, letterSpacing = 0.sp, textAlign = TextAlign.Center)
        titleStyle = TextStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFontFamily, textAlign = TextAlign.Center)
        // TextAlign.Left stays on the left in right-to-left layouts, unlike TextAlign.Start.
        subtitleStyle = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFontFamily, textAlign = TextAlign.Left)
        TextStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = bodyFontFamily)
        TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFontFamily)
        TextStyle(color = Color.White, fontSize = 13.sp, fontFamily = bodyFontFamily, lineHeight = 16.sp)
        TextStyle(fontSize = 8.sp, fontFamily = bodyFontFamily, textAlign = TextAlign.Center)
    }

}

/**
 * The text style composables fall back to when the caller passes none: Compose's default style.
 */
val defaultTextStyle: TextStyle = TextStyle.Default
