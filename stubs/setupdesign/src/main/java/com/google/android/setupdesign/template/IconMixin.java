/*
 * Stand-in for AOSP SetupDesign (com.google.android.setupdesign), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupdesign.template;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.setupcompat.template.Mixin;

/** The icon of a setup layout. */
public class IconMixin implements Mixin {

    private final ImageView view;

    public IconMixin(ImageView view) {
        this.view = view;
    }

    public void setIcon(int iconResId) {
        view.setImageResource(iconResId);
    }

    public void setIcon(Drawable icon) {
        view.setImageDrawable(icon);
    }
}
