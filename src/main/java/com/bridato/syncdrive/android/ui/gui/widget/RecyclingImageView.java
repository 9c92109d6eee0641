/*
 * Keeps a recycled marker in step with the displayed image. setImageDrawable passes true to the
 * new drawable and false to the one it replaces, reaching RecyclableDrawable instances inside
 * LayerDrawable layers too.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView;

@SuppressLint({"AppCompatCustomView"})
public class RecyclingImageView extends RoundedImageView {
    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Walks LayerDrawable layers recursively, nested ones included. Other drawable types and null
    // are ignored, since instanceof is false for null.
    private static void applyRecycledState(Drawable drawable, boolean recycle) {
        if (drawable instanceof RecyclableDrawable) {
            ((RecyclableDrawable) drawable).setRecycled(recycle);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                applyRecycledState(layerDrawable.getDrawable(i), recycle);
            }
        }
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        // Runs after super, marking the new drawable before the old one; setting the same drawable
        // again leaves it marked false.
        applyRecycledState(drawable, true);
        applyRecycledState(previousDrawable, false);
    }
}
