package com.elsadex.libs.spa.utils;

import android.graphics.Bitmap;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap encoded for the page: a Base64 JPEG. */
    public static String encodeBitmap(Bitmap bitmap) {
        return NetworkUtils.bitmapToBase64(bitmap);
    }
}
