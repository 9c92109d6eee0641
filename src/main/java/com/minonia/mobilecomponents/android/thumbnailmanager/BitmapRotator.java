/*
 * Builds a fixed-size thumbnail from a source Bitmap by center-cropping, scaling and rotating it
 * in one Matrix draw onto a new Bitmap. Each thread reuses one Canvas through a ThreadLocal, so
 * concurrent calls never share a Canvas.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/* Creates a scaled Bitmap thumb rotated by the given EXIF orientation */
@SuppressLint("ExifInterface")
public final class BitmapRotator {
    /**
     * One Canvas per thread; the method detaches its target Bitmap in finally so the cached Canvas
     * never keeps a thumbnail alive.
     */
    private final ThreadLocal<Canvas> canvasCache = new ThreadLocal<>();

    /**
     * Returns an immutable copy of the drawn reqWidth by reqHeight bitmap; the orientation is read
     * as an EXIF code, not as degrees.
     */
    public final Bitmap createRotatedThumbnail(Bitmap bitmap, int reqWidth, int reqHeight, int orientation,
            Bitmap.Config config) {
        Bitmap bitmap3 = null;
        // EXIF codes 3, 6 and 8 map to 180, 90 and 270 degrees; any other value, including a
        // degree value such as 90, means no rotation.
        if (orientation == 3) {
            orientation = 180;
        } else if (orientation == 6) {
            orientation = 90;
        } else if (orientation != 8) {
            orientation = 0;
        } else {
            orientation = 270;
        }
        Bitmap bitmap2 = Bitmap.createBitmap(reqWidth, reqHeight, config);
        Canvas canvas = (Canvas) this.canvasCache.get();
        if (canvas == null) {
            canvas = new Canvas();
            this.canvasCache.set(canvas);
        }
        canvas.setBitmap(bitmap2);
        try {
            // Scaling the source's shorter side to the target's longer side makes it cover the
            // target. For example, a 400x300 source with a 100x100 target gives 100/300 ≈ 0.333,
            // so the drawn image is about 133x100 and is cropped at the sides.
            float scale = ((float) Math.max(reqWidth, reqHeight)) / ((float) Math.min(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            // The source center moves to the origin first, so that scale and rotate work around
            // the center before the final translate puts it at the target center.
            matrix.preTranslate(((float) (-bitmap.getWidth())) / 2.0f, ((float) (-bitmap.getHeight())) / 2.0f);
            matrix.postScale(scale, scale);
            matrix.postRotate((float) orientation);
            matrix.postTranslate(((float) reqWidth) / 2.0f, ((float) reqHeight) / 2.0f);
            canvas.drawBitmap(bitmap, matrix, null);
            bitmap3 = bitmap2.copy(config, false);
        } finally {
            canvas.setBitmap(null);
        }
        return bitmap3;
    }
}
