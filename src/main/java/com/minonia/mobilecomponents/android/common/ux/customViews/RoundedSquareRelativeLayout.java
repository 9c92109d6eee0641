/*
 * Measures a rounded relative layout as a square and calls invalidatePath only when the measured
 * size changes.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedSquareRelativeLayout extends RoundedRelativeLayout {

    public RoundedSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedSquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int unused) {

        int oldWidth = getMeasuredWidth();
        int oldHeight = getMeasuredHeight();

        // Passing the width spec as both specs measures both sides against the width; comparing
        // the sizes before and after skips invalidatePath when nothing changed.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();

        if (newWidth != oldWidth || newHeight != oldHeight) {
            invalidatePath();
        }
    }
}
