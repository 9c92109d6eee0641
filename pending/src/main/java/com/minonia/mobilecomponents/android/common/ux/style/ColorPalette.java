package com.minonia.mobilecomponents.android.common.ux.style;

import androidx.compose.ui.graphics.w;

/**
 * Only brandColor is kept. The other colours are computed and then discarded.
 */
public final class ColorPalette {
    private static final long brandColor;

    static {
        androidx.collection.c.f(4281433334L);
        androidx.collection.c.f(4294967295L);
        androidx.collection.c.f(3355443200L);
        androidx.collection.c.f(4285493617L);
        // The argument is an ARGB value packed into a long.
        brandColor = androidx.collection.c.f(4278228693L);
        androidx.collection.c.f(4294967295L);
        androidx.collection.c.f(4294375158L);
        int unused = w.j;
        w.a();
    }

    public static final long getBrandColor() {
        return brandColor;
    }
}
