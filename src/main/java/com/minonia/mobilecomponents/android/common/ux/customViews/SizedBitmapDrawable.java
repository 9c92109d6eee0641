package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable which solely adds a member variable.
 */
public final class SizedBitmapDrawable extends BitmapDrawable {

    /**
     * Package-visible so other classes in this package can read and set it directly.
     */
    int alpha;

}
