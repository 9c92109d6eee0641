package com.minonia.syncdrive.android.ui.widgets;

public final class BottomMenuAttrs {

    // Styleable attributes read by the bottom menu views.
    public static int[] attrs = new int[] {
        2130968925,
        2130969232,
        2130969445,
        2130969448,
        2130969450,
        2130969451,
        2130969454,
        2130969466,
        2130969467,
        2130969468,
        2130969476,
        2130969633
    };

}
