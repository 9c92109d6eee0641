package com.minonia.android.analytics.service.localytics.appInbox;

/**
 * Fixed layout sizes for the app inbox; the float values are plain numbers with no unit type
 * attached.
 */
public final class AppInboxDimensions {
    private static final float headerHeight = 50;
    private static final float smallPadding = 4;
    private static final float mediumPadding = 16;
    /**
     * Spacing between items
     */
    private static final float smallSpacing = 6;
    /**
     * Item spacing is tied to smallSpacing, so changing smallSpacing changes both values.
     */
    private static final float itemSpacing = smallSpacing;
    /**
     * Padding is kept as the packed long that the compose unit helper returns, not as a float like
     * the other sizes.
     */
    private static final long horizontalPadding = androidx.compose.ui.unit.a.f(16);
    private static final long verticalPadding = androidx.compose.ui.unit.a.f(16);
    private static final float cornerRadius = 8;

    public static final float getItemSpacing() {
        return itemSpacing;
    }

    public static final long getVerticalPadding() {
        return verticalPadding;
    }

    public static final long getHorizontalPadding() {
        return horizontalPadding;
    }

    public static final float getHeaderHeight() {
        return headerHeight;
    }

    public static final float getSmallSpacing() {
        return smallSpacing;
    }

    public static final float getMediumPadding() {
        return mediumPadding;
    }

    public static final float getSmallPadding() {
        return smallPadding;
    }

    public static final float getCornerRadius() {
        return cornerRadius;
    }
}
