/*
 * Keeps a reference count on bitmap drawables as the image view swaps them, and recycles a bitmap
 * once its count reaches zero. setImageDrawable acquires the new drawable and releases the old
 * one; layer drawables pass each of their layers through the same logic.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class RecyclingImageView extends RoundedImageView {

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static void trackDrawableRecycling(Drawable drawable, boolean acquire) {

        // The alpha field works as the count here: acquire adds one, release subtracts one, and at
        // zero or below the bitmap is recycled unless it already was. Null and other drawable
        // types are ignored.
        if (drawable instanceof SizedBitmapDrawable) {
            SizedBitmapDrawable bitmapDrawable = (SizedBitmapDrawable) drawable;
            synchronized (bitmapDrawable) {
                if (acquire) {
                    bitmapDrawable.alpha++;
                } else {
                    bitmapDrawable.alpha--;
                }
            }

            synchronized (bitmapDrawable) {
                if (bitmapDrawable.alpha > 0) {
                    return;
                }

                synchronized (bitmapDrawable) {
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;

            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable childDrawable = layerDrawable.getDrawable(i);
                trackDrawableRecycling(childDrawable, acquire);
            }
        }



    }

    @Override
    public final void setImageDrawable(Drawable newDrawable) {

        Drawable oldDrawable = getDrawable();
        super.setImageDrawable(newDrawable);
        // The new drawable is acquired before the old one is released. Setting the same drawable
        // again takes its count from 1 to 2 and back to 1, so it never passes through 0 and
        // recycles the bitmap on screen.
        trackDrawableRecycling(newDrawable, true);
        trackDrawableRecycling(oldDrawable, false);
    }

}
