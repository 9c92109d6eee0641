/*
 * Attribute set read in one TintTypedArray call by BottomSimpleMenuView, which looks values up by
 * position, such as 5 for itemIconTint and 11 for menu, so the order of this array must not
 * change.
 */
package com.minonia.syncdrive.android.ui.widgets;

import com.att.personalcloud.R;

public final class BottomMenuAttrs {

    // Styleable attributes read by the bottom menu views.
    public static int[] attrs = new int[] {
        R.attr.backgroundTint,
        R.attr.elevation,
        R.attr.itemBackground,
        R.attr.itemHorizontalTranslationEnabled,
        R.attr.itemIconSize,
        R.attr.itemIconTint,
        R.attr.itemRippleColor,
        R.attr.itemTextAppearanceActive,
        R.attr.itemTextAppearanceInactive,
        R.attr.itemTextColor,
        R.attr.labelVisibilityMode,
        R.attr.menu
    };

}
