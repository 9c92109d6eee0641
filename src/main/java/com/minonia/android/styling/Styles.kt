/*
 * Shared Compose text sizes, spacings, colors and text styles, as top-level values and as objects
 * whose @JvmStatic functions hand fixed values to Java callers. Most styles use
 * Typography.fontFamily, so reading any top-level value here first initializes every one of them
 * and, through them, Typography. Several values repeat others without being linked to them.
 */
package com.minonia.android.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Shared values of the onboarding, restore, files, more and flashback screens.
 */

val Size14: TextUnit = 14.sp

val fontSizeSmall: TextUnit = 12.sp

val fontSizeMediumLarge: TextUnit = 16.sp

/**
 * Equal to Size14, and gridItemBodyTextSize equals fontSizeSmall, but each pair is two separate
 * values, so editing one leaves the other unchanged.
 */
val gridItemTitleTextSize: TextUnit = 14.sp

val gridItemBodyTextSize: TextUnit = 12.sp

val defaultSpacing: Dp = 16.dp

/**
 * The onboarding title, data class, dialog body and caption bold styles all use this color, so
 * changing it recolors all four.
 */
val primaryTextColor: Color = Color(0xFF1D2329)

val surfaceColor: Color = Color.White

val onboardingTitleTextStyle: TextStyle =
    TextStyle(color = primaryTextColor, fontSize = 24.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center)

/**
 * No color is set here, so the color comes from whatever is merged with this style where it is
 * drawn.
 */
val onboardingButtonTextStyle: TextStyle =
    TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center)

val dataClassTextStyle: TextStyle =
    TextStyle(color = primaryTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)

val contactsSyncInfoTextStyle: TextStyle =
    TextStyle(color = Color(0xFF5F6A72), fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)

val dialogBodyTextStyle: TextStyle =
    TextStyle(color = primaryTextColor, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)

/**
 * Sets only weight and family, so a span with this style keeps the color and size of the text
 * around it, such as dialogBodyTextStyle.
 */
val dialogBodyBoldSpanStyle: SpanStyle =
    SpanStyle(fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)

/**
 * The accent is read once, when this file's values are first initialized, and stays in the style
 * from then on.
 */
val dialogButtonTextStyle: TextStyle =
    TextStyle(color = AppColors.getAccent(), fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)

val mobileNetworkDialogButtonTextStyle: TextStyle =
    TextStyle(color = AppColors.getAccent(), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center)

val learnMoreTextStyle: TextStyle =
    TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)

val documentThumbnailTextStyle: TextStyle =
    TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center)

/** Note under a file that is too large for the device. */
val infoTextStyle: TextStyle =
    TextStyle(color = Color(0xFF5F6A72), fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)

/**
 * These three are reachable only through the functions below, and each call returns the same
 * instance. This captionBold is not Typography.captionBold, which has another color and weight.
 */
private val flashbackTitle = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
private val flashbackSubtitle = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)
private val captionBold = TextStyle(color = primaryTextColor, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center)

/**
 * Shares its name with TextStyles.titleTextStyle(), which returns a 20.sp SemiBold style instead
 * of this 18.sp bold white one, so check the import.
 */
fun titleTextStyle(): TextStyle = flashbackTitle

fun subtitleTextStyle(): TextStyle = flashbackSubtitle

fun attCaptionBoldStyle(): TextStyle = captionBold

object Colors {

    private val screen = Color.White
    private val title = Color(0xFFF2F2F2)

    @JvmStatic
    fun screenBackground(): Color = screen

    @JvmStatic
    fun titleBackground(): Color = title
}

object Weights {

    /** The content column takes the space left beside the fixed-size icon. */
    @JvmStatic
    fun getContentWeight(): Float = 1f
}

object TextSizes {

    @JvmStatic
    fun actionTextSize(): TextUnit = 14.sp
}

object Typefaces {

    @JvmStatic
    fun titleFontFamily(): FontFamily = Typography.fontFamily
}

object FontStyles {

    @JvmStatic
    fun getPrimaryFontFamily(): FontFamily = Typography.fontFamily
}

object Dimensions {

    @JvmStatic
    fun defaultPadding(): Dp = 16.dp

    @JvmStatic
    fun contentPadding(): Dp = 8.dp

    @JvmStatic
    fun titleTopPadding(): Dp = 24.dp

    @JvmStatic
    fun dropdownTopPadding(): Dp = 8.dp

    @JvmStatic
    fun buttonHorizontalPadding(): Dp = 24.dp

    @JvmStatic
    fun buttonBottomPadding(): Dp = 24.dp

    @JvmStatic
    fun borderWidth(): Dp = 1.dp

    @JvmStatic
    fun iconSize(): Dp = 24.dp

    @JvmStatic
    fun dividerThickness(): Dp = 1.dp
}
