package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.graphics.Typeface;

import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;

import javax.inject.Inject;

/**
 * Gives the custom views the typeface of a style index; the typefaces themselves are cached by the
 * span that loads them.
 */
public class FontCache {

    @Inject
    public FontCache() {
    }

    /**
     * Index 0 and unknown indexes give null, which leaves the view's own typeface.
     */
    public Typeface getTypeface(RobotoTypefaceSpan typefaceSpan, int styleIndex) {
        return TypefaceStyles.resolveTypeface(typefaceSpan, styleIndex);
    }
}
