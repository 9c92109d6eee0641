/*
 * Hands out seven text styles, each built once when the object is first used and returned as the
 * same instance by a @JvmStatic getter. All use Typography.fontFamily and colors read from
 * StickyAlbumColors at that moment, so first use also initializes Typography.
 */
package com.minonia.android.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Text styles of the onboarding, account and file detail screens. Each call returns the same
 * shared instance; callers derive a copy where they need another size.
 */
object TextStyles {

    private val fab = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)
    private val topBarTitle = TextStyle(color = StickyAlbumColors.black, fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)
    private val title = TextStyle(color = StickyAlbumColors.black, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily)
    private val description = TextStyle(color = StickyAlbumColors.mutedGray, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)
    /**
     * The only style here with an explicit alignment, TextAlign.Start, so it lines up with the
     * layout direction.
     */
    private val policy = TextStyle(color = StickyAlbumColors.textGray, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily, textAlign = TextAlign.Start)
    private val bodyText = TextStyle(color = StickyAlbumColors.black, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Typography.fontFamily)
    /**
     * At 20.sp it is larger than title, which has the same color and weight at 16.sp.
     */
    private val titleText = TextStyle(color = StickyAlbumColors.black, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily)

    /** Label of the floating action buttons, drawn on a coloured face. */
    @JvmStatic
    fun fabTextStyle(): TextStyle = fab

    @JvmStatic
    fun topBarTitleStyle(): TextStyle = topBarTitle

    @JvmStatic
    fun titleStyle(): TextStyle = title

    @JvmStatic
    fun descriptionStyle(): TextStyle = description

    @JvmStatic
    fun policyTextStyle(): TextStyle = policy

    @JvmStatic
    fun bodyTextStyle(): TextStyle = bodyText

    /**
     * Not the same as the top-level titleTextStyle() in Styles.kt, which returns an 18.sp bold
     * white style.
     */
    @JvmStatic
    fun titleTextStyle(): TextStyle = titleText
}
