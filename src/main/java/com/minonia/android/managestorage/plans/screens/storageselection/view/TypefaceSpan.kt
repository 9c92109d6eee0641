package com.minonia.android.managestorage.plans.screens.storageselection.view

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A custom span used to apply a typeface to part of a string in a TextView
 * @param typeface  has the details of the font type like bold and font family
 */
class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    /**
     * Both draw and measure set the typeface so the text is laid out at the width it is drawn
     * with.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
