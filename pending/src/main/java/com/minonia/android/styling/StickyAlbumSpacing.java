package com.minonia.android.styling;

/**
 * Float spacings are plain numbers; the size fields are packed units from
 * androidx.compose.ui.unit.a.f.
 */
public final class StickyAlbumSpacing {

    private final static float spacing4 = 4f;
    private final static float spacing8 = 8f;
    private final static float spacing16 = 16f;
    private final static float spacing20 = 20f;

    /**
     * Each size is stored packed as a long, not as a number that can be read directly.
     */
    private final static long size12 = androidx.compose.ui.unit.a.f(12);
    private final static long size13 = androidx.compose.ui.unit.a.f(13);
    private final static long size14 = androidx.compose.ui.unit.a.f(14);
    private final static long size16 = androidx.compose.ui.unit.a.f(16);
    private final static long size18 = androidx.compose.ui.unit.a.f(18);
    private final static long size24 = androidx.compose.ui.unit.a.f(24);

    /**
     * Matches unitSize in StickyAlbumDimens.
     */
    private final static float borderWidth = 1f;

    public static final float getSpacing16() {
        return spacing16;
    }

    public static final float getSpacing20() {
        return spacing20;
    }

    public static final float getSpacing4() {
        return spacing4;
    }

    public static final float getSpacing8() {
        return spacing8;
    }

    public static final long getSize12() {
        return size12;
    }

    public static final long getSize13() {
        return size13;
    }

    public static final long getSize14() {
        return size14;
    }

    public static final long getSize16() {
        return size16;
    }

    public static final long getSize18() {
        return size18;
    }

    public static final long getSize24() {
        return size24;
    }

    public static final float getBorderWidth() {
        return borderWidth;
    }
}
