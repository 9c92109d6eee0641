package com.minonia.mobilecomponents.android.common.ux.style;

/**
 * Only defaultSpacing goes through the unit conversion. cornerRadius and borderWidth are stored as
 * raw floats.
 */
public final class Dimensions {
    private static final float borderWidth;
    private static final float cornerRadius;
    private static final long defaultSpacing;
    private static final double disabledAlpha;

    static {
        androidx.compose.ui.unit.a.f(12);
        androidx.compose.ui.unit.a.f(15);
        androidx.compose.ui.unit.a.f(16);
        defaultSpacing = androidx.compose.ui.unit.a.f(20);
        cornerRadius = 10;
        borderWidth = 0;
        // The alpha value ranges from 0 to 1, and 0.95 leaves disabled items nearly opaque.
        disabledAlpha = 0.95d;
    }

    public static final double getDisabledAlpha() {
        return disabledAlpha;
    }

    public static final float getCornerRadius() {
        return cornerRadius;
    }

    public static final float getBorderWidth() {
        return borderWidth;
    }

    public static final long getDefaultSpacing() {
        return defaultSpacing;
    }
}
