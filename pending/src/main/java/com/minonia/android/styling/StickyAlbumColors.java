package com.minonia.android.styling;

/**
 * Colours are packed into longs through androidx.collection.c.f from ARGB literals.
 */
public final class StickyAlbumColors {

    // ===== PRIMARY PALETTE =====
    private static final long black = androidx.collection.c.f(0xFF000000L);
    /**
     * Same value as backgroundWhite and iconWhite; they are separate so each role can change on
     * its own.
     */
    private static final long surfaceWhite = androidx.collection.c.f(0xFFFFFFFFL);
    private static final long backgroundWhite = androidx.collection.c.f(0xFFFFFFFFL);
    /**
     * Same value as darkGray.
     */
    private static final long textGray = androidx.collection.c.f(0xFF354052L);
    private static final long iconWhite = androidx.collection.c.f(0xFFFFFFFFL);
    private static final long lightGray = androidx.collection.c.f(0xFFF9F9F9L);

    // ===== SEMANTIC COLORS (Derived) =====

    static {
        // Result unused
        androidx.collection.c.f(0xFFFAFAFAL);
    }

    /**
     * Equal to textGray, but defined separately.
     */
    private static final long darkGray = androidx.collection.c.f(0xFF354052L);;
    /**
     * Aliases black, so it changes whenever black does.
     */
    private static final long shadowBlack = black;
    /**
     * Aliases surfaceWhite; cardWhite in turn aliases this.
     */
    private static final long paperWhite = surfaceWhite;
    /**
     * Same value as black, but not an alias, so it does not follow changes to black.
     */
    private static final long overlayBlack = androidx.collection.c.f(0xFF000000L);

    /**
     * The name does not match the value, a dark grey; callers get this value.
     */
    private static final long primaryBlue = androidx.collection.c.f(0xFF333333L);
    /**
     * Same value as stateGreen, which is defined separately.
     */
    private static final long successGreen = androidx.collection.c.f(0xFF0066CCL);
    private static final long accentTeal = androidx.collection.c.f(0xFF009FDBL);
    /**
     * Follows paperWhite and therefore surfaceWhite.
     */
    private static final long cardWhite = paperWhite;
    private static final long stateGreen = androidx.collection.c.f(0xFF0066CCL);
    private static final long mutedGray = androidx.collection.c.f(0xFF727272L);
    private static final long disabledGray = androidx.collection.c.f(0xFFCCCCCCL);
    private static final long accentNavy = androidx.collection.c.f(0xFF222222L);

    public static final long getBlack() {
        return black;
    }

    public static final long getBackgroundWhite() {
        return backgroundWhite;
    }

    public static final long getCardWhite() {
        return cardWhite;
    }

    public static final long getIconWhite() {
        return iconWhite;
    }

    public static final long getSuccessGreen() {
        return successGreen;
    }

    public static final long getAccentTeal() {
        return accentTeal;
    }

    public static final long getPrimaryBlue() {
        return primaryBlue;
    }

    public static final long getOverlayBlack() {
        return overlayBlack;
    }

    public static final long getPaperWhite() {
        return paperWhite;
    }

    public static final long getLightGray() {
        return lightGray;
    }

    public static final long getShadowBlack() {
        return shadowBlack;
    }

    public static final long getDarkGray() {
        return darkGray;
    }

    public static final long getTextGray() {
        return textGray;
    }

    public static final long getStateGreen() {
        return stateGreen;
    }

    public static final long getAccentNavy() {
        return accentNavy;
    }

    public static final long getMutedGray() {
        return mutedGray;
    }

    public static final long getDisabledGray() {
        return disabledGray;
    }

    public static final long getSurfaceWhite() {
        return surfaceWhite;
    }
}
