/*
 * Makes a RelativeLayout square by passing the width measure spec for both dimensions, so the
 * height follows the width.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is discarded, so a fixed height given in the layout has no
        // effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
