/*
 * Keeps fixed float dimensions for the sticky album behind static getters. Every value is a
 * compile-time constant, so each getter always returns the same number, and a change here reaches
 * every caller.
 */
package com.minonia.android.styling;

/**
 * Has only static members, so callers never need an instance.
 */
public final class StickyAlbumDimens {

    private static final float defaultPadding = 16f;
    private static final float largeSize = 43f;
    private static final float mediumSize = 36f;
    private static final float extraLargeSize = 55f;
    private static final float smallSize = 24f;
    private static final float unitSize = 1f;
    /**
     * A zero value, returned by getNoneSize for callers that need an explicit empty size.
     */
    private static final float noneSize = 0f;
    private static final float strokeWidth = 2f;
    /**
     * Unlike the other values, this is below one, so getHalfScale yields 0.5 rather than a whole
     * size.
     */
    private static final float halfScale = 0.5f;

    public static final float getUnitSize() {
        return unitSize;
    }

    public static final float getLargeSize() {
        return largeSize;
    }

    public static final float getMediumSize() {
        return mediumSize;
    }

    public static final float getDefaultPadding() {
        return defaultPadding;
    }

    public static final float getHalfScale() {
        return halfScale;
    }

    public static final float getSmallSize() {
        return smallSize;
    }

    public static final float getExtraLargeSize() {
        return extraLargeSize;
    }

    public static final float getStrokeWidth() {
        return strokeWidth;
    }

    public static final float getNoneSize() {
        return noneSize;
    }
}
