/*
 * Button that, when inflated from XML, injects its font helpers and applies the typeface chosen by
 * the first styled attribute, turning on subpixel text when one is found. The three-argument
 * constructor skips injection and font lookup, so fontCache and fontHelper stay uninitialized
 * there.
 */
package com.bridato.syncdrive.android.ui.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.Button
import com.bridato.syncdrive.android.ui.ResourceIdLists
import com.minonia.android.di.ViewMembersInjector
import com.minonia.mobilecomponents.android.common.ux.customViews.FontCache
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan
import javax.inject.Inject

/**
 * Font button to use the app specific fonts.
 */
@SuppressLint("AppCompatCustomView")
open class FontButtonView : Button {
    @Inject
    lateinit var fontCache: FontCache
    @Inject
    lateinit var fontHelper: RobotoTypefaceSpan

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.applicationContext as ViewMembersInjector).injectFontButtonView(this)
        // With no attributes, or in the layout preview, the default button font stays in place.
        if (attrs != null && !isInEditMode) {
            val a = context.obtainStyledAttributes(attrs, ResourceIdLists.tabAttrs)
            val typeface =
                fontCache.getTypeface(fontHelper, a.getInt(0, 0))
            if (typeface != null) {
                paintFlags = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
                setTypeface(typeface)
            }
            // Runs whether or not a typeface was found, so the TypedArray is always released.
            a.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)
}
