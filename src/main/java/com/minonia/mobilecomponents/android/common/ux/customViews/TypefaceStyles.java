/*
 * Maps style indices to typefaces, either from named font files or from the getters of the given
 * span.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.graphics.Typeface;

import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;

/**
 * Resolves a typeface for a style index.
 */
public final class TypefaceStyles {

  public static Typeface resolveTypeface(RobotoTypefaceSpan typefaceSpan, int styleIndex){

    // Indices 6 and 10 share a typeface, and so do 8 and 9. Indices 1 to 11 call the span, so it
    // must not be null for them.
    switch (styleIndex) {
      case 1:
        return typefaceSpan.loadTypeface("RobotoRegular.ttf");
      case 2:
        return typefaceSpan.loadTypeface("RobotoItalic.ttf");
      case 3:
        return  typefaceSpan.loadTypeface("Roboto-Medium.ttf");
      case 4:
        return typefaceSpan.loadTypeface("RobotoBold.ttf");
      case 5:
        return typefaceSpan.getBoldTypefaceAlt();
      case 6:
      case 10:
        return typefaceSpan.getTypeface();
      case 7:
        return typefaceSpan.getRegularTypeface();
      case 8:
      case 9:
        return typefaceSpan.getMediumTypefaceAlt();
      case 11:
        return typefaceSpan.getMediumTypeface();
      // Any other index returns null without touching the span.
      default:
        return null;
    }
  }
}
