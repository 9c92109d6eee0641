package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;

/**
 * Bitmaps that stand in when an image cannot be decoded at all.
 */
public final class FallbackBitmaps {

    /** One transparent pixel: the last resort when neither the image nor the broken-image icon decodes. */
    public static final Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private FallbackBitmaps() {
    }
}
