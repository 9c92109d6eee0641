package com.minonia.android.styling;

import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.v;

public final class StickyAlbumTextStyles {

    /**
     * Dark grey, 16 size, with the same trailing arguments as the other styles; only colour and
     * weight differ between the three.
     */
    private static final androidx.compose.ui.text.x primaryTextStyle = new androidx.compose.ui.text.x(
            androidx.collection.c.f(0xFF333333L),
            androidx.compose.ui.unit.a.f(16),
            v.f(),
            k.n(),
            0L,
            0,
            0L,
            16777176
    );

    /**
     * Same as primary except for a translucent black colour.
     */
    private static final androidx.compose.ui.text.x secondaryTextStyle = new androidx.compose.ui.text.x(
            androidx.collection.c.f(0xDE000000L),
            androidx.compose.ui.unit.a.f(16),
            v.f(),
            k.n(),
            0L,
            0,
            0L,
            16777176
    );

    /**
     * Uses v.a() for the weight instead of v.f(), plus a blue colour.
     */
    private static final androidx.compose.ui.text.x tertiaryTextStyle = new androidx.compose.ui.text.x(
            androidx.collection.c.f(0xFF067AB4L),
            androidx.compose.ui.unit.a.f(16),
            v.a(),
            k.n(),
            0L,
            0,
            0L,
            16777176
    );

    public static final androidx.compose.ui.text.x getTertiaryTextStyle() {
        return tertiaryTextStyle;
    }

    public static final androidx.compose.ui.text.x getSecondaryTextStyle() {
        return secondaryTextStyle;
    }

    public static final androidx.compose.ui.text.x getPrimaryTextStyle() {
        return primaryTextStyle;
    }
}
