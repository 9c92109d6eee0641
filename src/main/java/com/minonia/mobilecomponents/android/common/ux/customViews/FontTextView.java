/*
 * Provides a TextView that can switch to a typeface chosen by an index in its XML attributes. The
 * index is read in the three-argument constructor and mapped through TypefaceStyles.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.mobilecomponents.android.common.ux.UxAttributeIds;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;

/**
 * A {@link TextView} that supports custom typography.
 */
@SuppressLint("AppCompatCustomView")
public class FontTextView extends TextView {

  TypefaceStyles typefaceStyles;
  RobotoTypefaceSpan typefaceSource;


  public FontTextView(Context context, AttributeSet attrs) {

    // Delegates with the platform text view style attribute, so the theme's text view styling
    // still applies.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public FontTextView(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
    ManageStorageUtils.injectTextView(this);
    // Attributes are skipped in the layout editor and when the view is built without attributes.
    if ((attrs != null) && !isInEditMode()) {
      TypedArray ta = context.obtainStyledAttributes(attrs, UxAttributeIds.attrIdsTertiary);

      int typefaceIndex = ta.getInt(0, 0);

      if (typefaceStyles != null) {
        // resolveTypeface returns null for unmapped indices, including the default 0, and the
        // inherited typeface then stays.
        Typeface typeface = TypefaceStyles.resolveTypeface(typefaceSource, typefaceIndex);
        if (typeface != null) {
          int flags = getPaintFlags();
          // OR keeps the existing paint flags and adds subpixel positioning.
          flags |= Paint.SUBPIXEL_TEXT_FLAG;
          setPaintFlags(flags);
          setTypeface(typeface);
        }
      }
      // Recycling must come after the last read.
      ta.recycle();

    }
  }


  @Override
  protected final void onScrollChanged(int l, int t, int oldl, int oldt) {

    super.onScrollChanged(l, t, oldl, oldt);
  }

}
