/*
 * Fixed app palette as Compose Color values built from ARGB literals, each set once when the
 * object is first used and exposed to Java as static getters. Some entries read earlier ones and
 * so follow that entry's literal, while others only repeat a value and must be changed separately.
 */
package com.minonia.android.styling

import androidx.compose.ui.graphics.Color

/**
 * Colours built from ARGB literals.
 */
object StickyAlbumColors {

    // ===== PRIMARY PALETTE =====
    @JvmStatic
    val black: Color = Color(0xFF000000)
    @JvmStatic
    val surfaceWhite: Color = Color(0xFFFFFFFF)
    @JvmStatic
    val backgroundWhite: Color = Color(0xFFFFFFFF)
    /**
     * The dark mode counterpart of backgroundWhite, the onboarding's dark text background.
     */
    @JvmStatic
    val backgroundDark: Color = Color(0xFF1D2329)
    @JvmStatic
    val textGray: Color = Color(0xFF354052)
    @JvmStatic
    val iconWhite: Color = Color(0xFFFFFFFF)
    @JvmStatic
    val lightGray: Color = Color(0xFFF9F9F9)

    // ===== SEMANTIC COLORS (Derived) =====

    init {
        // Result unused
        Color(0xFFFAFAFA)
    }

    /**
     * Repeats textGray's literal rather than reading it, so editing one leaves the other as it is.
     */
    @JvmStatic
    val darkGray: Color = Color(0xFF354052)
    @JvmStatic
    val shadowBlack: Color = black
    @JvmStatic
    val paperWhite: Color = surfaceWhite
    @JvmStatic
    val overlayBlack: Color = Color(0xFF000000)

    @JvmStatic
    val primaryBlue: Color = Color(0xFF333333)
    @JvmStatic
    val successGreen: Color = Color(0xFF0066CC)
    @JvmStatic
    val accentTeal: Color = Color(0xFF009FDB)
    /**
     * cardWhite reads paperWhite, which reads surfaceWhite, so all three follow surfaceWhite's
     * literal, while backgroundWhite does not.
     */
    @JvmStatic
    val cardWhite: Color = paperWhite
    @JvmStatic
    val stateGreen: Color = Color(0xFF0066CC)
    @JvmStatic
    val mutedGray: Color = Color(0xFF727272)
    @JvmStatic
    val disabledGray: Color = Color(0xFFCCCCCC)
    @JvmStatic
    val accentNavy: Color = Color(0xFF222222)

}
