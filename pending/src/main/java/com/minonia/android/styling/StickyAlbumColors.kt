package com.minonia.android.styling

import androidx.compose.ui.graphics.Color

/**
 * Colours built from ARGB literals.
 */
object StickyAlbumColors {

    // ===== PRIMARY PALETTE =====
    private val black: Color = Color(0xFF000000)
    /**
     * Same value as backgroundWhite and iconWhite; they are separate so each role can change on
     * its own.
     */
    private val surfaceWhite: Color = Color(0xFFFFFFFF)
    private val backgroundWhite: Color = Color(0xFFFFFFFF)
    /**
     * Same value as darkGray.
     */
    private val textGray: Color = Color(0xFF354052)
    private val iconWhite: Color = Color(0xFFFFFFFF)
    private val lightGray: Color = Color(0xFFF9F9F9)

    // ===== SEMANTIC COLORS (Derived) =====

    init {
        // Result unused
        Color(0xFFFAFAFA)
    }

    /**
     * Equal to textGray, but defined separately.
     */
    private val darkGray: Color = Color(0xFF354052)
    /**
     * Aliases black, so it changes whenever black does.
     */
    private val shadowBlack: Color = black
    /**
     * Aliases surfaceWhite; cardWhite in turn aliases this.
     */
    private val paperWhite: Color = surfaceWhite
    /**
     * Same value as black, but not an alias, so it does not follow changes to black.
     */
    private val overlayBlack: Color = Color(0xFF000000)

    /**
     * The name does not match the value, a dark grey; callers get this value.
     */
    private val primaryBlue: Color = Color(0xFF333333)
    /**
     * Same value as stateGreen, which is defined separately.
     */
    private val successGreen: Color = Color(0xFF0066CC)
    private val accentTeal: Color = Color(0xFF009FDB)
    /**
     * Follows paperWhite and therefore surfaceWhite.
     */
    private val cardWhite: Color = paperWhite
    private val stateGreen: Color = Color(0xFF0066CC)
    private val mutedGray: Color = Color(0xFF727272)
    private val disabledGray: Color = Color(0xFFCCCCCC)
    private val accentNavy: Color = Color(0xFF222222)

    @JvmStatic
    fun getBlack(): Color = black

    @JvmStatic
    fun getBackgroundWhite(): Color = backgroundWhite

    @JvmStatic
    fun getCardWhite(): Color = cardWhite

    @JvmStatic
    fun getIconWhite(): Color = iconWhite

    @JvmStatic
    fun getSuccessGreen(): Color = successGreen

    @JvmStatic
    fun getAccentTeal(): Color = accentTeal

    @JvmStatic
    fun getPrimaryBlue(): Color = primaryBlue

    @JvmStatic
    fun getOverlayBlack(): Color = overlayBlack

    @JvmStatic
    fun getPaperWhite(): Color = paperWhite

    @JvmStatic
    fun getLightGray(): Color = lightGray

    @JvmStatic
    fun getShadowBlack(): Color = shadowBlack

    @JvmStatic
    fun getDarkGray(): Color = darkGray

    @JvmStatic
    fun getTextGray(): Color = textGray

    @JvmStatic
    fun getStateGreen(): Color = stateGreen

    @JvmStatic
    fun getAccentNavy(): Color = accentNavy

    @JvmStatic
    fun getMutedGray(): Color = mutedGray

    @JvmStatic
    fun getDisabledGray(): Color = disabledGray

    @JvmStatic
    fun getSurfaceWhite(): Color = surfaceWhite
}
