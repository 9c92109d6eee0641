/*
 * Text view that, when inflated with XML attributes, reads a typeface index and applies the
 * matching typeface from an injected font cache and loader. The constructor injects both fields
 * before applying attributes, because applyFont dereferences them with !!.
 */
package com.bridato.syncdrive.android.ui.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import javax.inject.Inject

import lib.ui.text.fonts.res.FontStyleable

import com.minonia.mobilecomponents.android.common.ux.customViews.FontCache
import com.minonia.android.di.Injector
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan

@SuppressLint("AppCompatCustomView")
open class FontTextView : TextView {

    @JvmField
    @Inject
    var typefaceLoader: RobotoTypefaceSpan? = null

    @JvmField
    @Inject
    var fontCache: FontCache? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyle) {
        (context.applicationContext as Injector).inject(this);
        applyAttributes(context, attrs)
    }

    protected open fun getTypedArray(context: Context, attrs: AttributeSet): TypedArray {
        return context.obtainStyledAttributes(attrs, FontStyleable.fontTextViewAttrs)
    }

    protected open fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Views built in code without attributes, and layout editor previews, keep the default
        // typeface.
        if (attrs != null && !isInEditMode) {
            val a = getTypedArray(context, attrs)
            // A missing attribute falls back to index 0.
            val index = a.getInt(FontStyleable.fontTextViewTypefaceIndex, 0)
            applyFont(index)
            // The array is recycled only after the index has been read.
            a.recycle()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    open fun applyFont(index: Int) {
        val tf: Typeface? = fontCache!!.getTypeface(typefaceLoader!!, index)
        // A null typeface leaves the current typeface and paint flags unchanged.
        if (tf != null) {
            // The subpixel flag is added while the other paint flags are kept.
            paintFlags  = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
            setTypeface(tf)
        }
    }
}
