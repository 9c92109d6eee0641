package com.minonia.mockable.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmap helper functions.
 */
public final class BitmapUtils {

    /**
     * Crops the bitmap.
     *
     * @param bitmap to crop
     * @param left   pixels
     * @param top    pixels
     * @param width  pixels
     * @param height pixels
     * @return cropped bitmap, or the given bitmap if the area does not fit inside it
     */
    @SuppressWarnings("nullness")
    public static Bitmap cropBitmap(final Bitmap bitmap,
                                    final int left, final int top, final int width, final int height) {
        // Rejects a negative origin or an area running past the right or bottom edge. For a 100x80
        // bitmap, left 60 with width 50 ends at 110 and fails the check, so the input comes back
        // uncropped.
        if (bitmap != null && left >= 0 && top >= 0
                && left + width <= bitmap.getWidth() && top + height <= bitmap.getHeight()) {
            // Only runs once the area lies inside the bitmap, so the bounds rules of createBitmap
            // already hold here.
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }
        // A null bitmap or an out-of-range area returns the input unchanged instead of throwing,
        // so callers cannot tell whether a crop took place.
        return bitmap;
    }

    /**
     * Loads the drawable with the given id as a bitmap.
     *
     * Supports {@link BitmapDrawable} and {@link VectorDrawable}.
     *
     * @param drawableId drawable identifier
     * @param context context used to load the drawable
     * @return loaded bitmap
     * @throws IllegalArgumentException if the drawable type is not supported
     */
    public static Bitmap loadBitmap(final int drawableId,
                                    final Context context) {
        // Any drawable type other than the two handled below, including a null result, falls
        // through to the exception.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than a copy made here.
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            // The bitmap takes the intrinsic size with ARGB_8888, so transparent areas of the
            // vector stay transparent.
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before drawing; a vector drawable with no bounds would draw
            // nothing onto the canvas.
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }


    public Bitmap createBitmap(final Bitmap source, final int x, final int y, final int width, final int height) {
        return Bitmap.createBitmap(source, x, y, width, height);
    }
}
