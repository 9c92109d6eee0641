package com.minonia.android.styling;

/**
 * Tint values packed as longs, like the other colour classes.
 */
public final class StickyAlbumTintColors {

    // ===== TINT COLORS =====
    static {
        // Results unused
        androidx.collection.c.f(0xFF9CD3EFL);
        androidx.collection.c.f(0xFFBBDDEAL);
    }

    /**
     * Same value as the second call in the static block above.
     */
    private static final long tintLight = androidx.collection.c.f(0xFFBBDDEAL);
    private static final long tintMedium = androidx.collection.c.f(0xFF89ABC1L);
    private static final long tintDark = androidx.collection.c.f(0xFF6495B2L);

    static {
        // Result unused
        androidx.collection.c.f(0xFF354052L);
    }

    public static final long getTintDark() {
        return tintDark;
    }

    public static final long getTintMedium() {
        return tintMedium;
    }

    public static final long getTintLight() {
        return tintLight;
    }
}
