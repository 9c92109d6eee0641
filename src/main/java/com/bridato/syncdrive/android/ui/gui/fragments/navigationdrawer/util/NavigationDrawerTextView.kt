/*
 * An AppCompatTextView that adds only a mutable integer, storedValue, which starts at zero. Its
 * three constructors pass their arguments straight to the superclass.
 */
package com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

class NavigationDrawerTextView : AppCompatTextView {
    var storedValue: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
}
