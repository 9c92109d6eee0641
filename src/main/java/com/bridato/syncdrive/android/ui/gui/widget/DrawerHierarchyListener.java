/*
 * Makes every child of a CustomDrawerLayout except the one at index 0 swallow touches by giving it
 * a ConsumeTouchListener when it is added, and clears that listener when it is removed. The parent
 * check limits both callbacks to the drawer's own children.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.view.View;
import android.view.ViewGroup;

final class DrawerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    final CustomDrawerLayout drawer;

    DrawerHierarchyListener(CustomDrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onChildViewAdded(final View parent, final View child) {
        final ViewGroup drawer = this.drawer;
        if (drawer == parent && child != drawer.getChildAt(0)) {
            child.setOnTouchListener(new ConsumeTouchListener());
        }
    }

    @Override
    public final void onChildViewRemoved(final View parent, final View child) {
        final ViewGroup drawer = this.drawer;
        if (drawer == parent && child != drawer.getChildAt(0)) {
            child.setOnTouchListener(null);
        }
    }
}
