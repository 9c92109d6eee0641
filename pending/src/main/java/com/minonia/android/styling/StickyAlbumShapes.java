package com.minonia.android.styling;

import androidx.compose.material3.g0;

/**
 * Only the shapes field is exposed.
 */
public final class StickyAlbumShapes {

    static {
        // Result unused
        new g0(
            androidx.compose.foundation.shape.g.b((float) 4),
            androidx.compose.foundation.shape.g.b((float) 4),
            androidx.compose.foundation.shape.g.b((float) 10),
            null,
            17);
    }

    /**
     * Passes null for the first two shapes and 7 as the last argument, so only the third and
     * fourth corner sizes are given here.
     */
    private static final g0 shapes = new g0(
            null,
            null,
            androidx.compose.foundation.shape.g.b((float) 20),
            androidx.compose.foundation.shape.g.b((float)50),
            7);

    public static final g0 getShapes() {
        return shapes;
    }
}
