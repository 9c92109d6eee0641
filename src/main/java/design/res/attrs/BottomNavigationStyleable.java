package design.res.attrs;

import com.att.personalcloud.R;

/**
 * The bottom navigation view's styleable: attributes read through a TintTypedArray, in index order
 * elevation, itemBackground, itemIconTint, itemTextColor, menu.
 */
public final class BottomNavigationStyleable {

    public static final int[] ATTRS = {
            R.attr.elevation, R.attr.itemBackground, R.attr.itemIconTint, R.attr.itemTextColor, R.attr.menu
    };

    /** Index of elevation in ATTRS. */
    public static final int ELEVATION = 0;

    private BottomNavigationStyleable() {
    }
}
