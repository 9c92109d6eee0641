/*
 * Dialog button listener that records a "Continue" analytics event and then runs a pending
 * context-menu action on the selected items, after local content is filtered out. The pager
 * fragment, menu item, section fragment and selection are all captured at construction. A later
 * click can therefore replay the chosen action with exactly the state that existed when the dialog
 * was shown.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import com.att.personalcloud.R;

import java.util.ArrayList;

public final class ContinueClickListener implements DialogInterface.OnClickListener {
    public final AllSectionFragment allSectionFragment;
    public final GridListViewPagerFragment fragment;
    public final androidx.appcompat.view.menu.MenuItemImpl menu;
    public final ArrayList selectedItems;

    public ContinueClickListener(GridListViewPagerFragment fragment, androidx.appcompat.view.menu.MenuItemImpl menu, AllSectionFragment allSectionFragment, ArrayList selectedItems) {
        this.fragment = fragment;
        this.menu = menu;
        this.allSectionFragment = allSectionFragment;
        this.selectedItems = selectedItems;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList selectedItems = this.selectedItems;
        androidx.appcompat.view.menu.MenuItemImpl menu = this.menu;
        int i = GridListViewPagerFragment.defaultPosition;
        GridListViewPagerFragment gridListViewPagerFragment = this.fragment;
        gridListViewPagerFragment.getClass();
        androidx.collection.ArrayMap params = new androidx.collection.ArrayMap<>();
        params.put("Attribute", "Continue");
        gridListViewPagerFragment.analyticsApi.tagEvent(R.string.event_local_content_view_action, params);
        AllSectionFragment fragment = this.allSectionFragment;
        // The section fragment filters the selection first, so handleContextMenuItem receives only
        // what filterOutLocalContent returns. The same section fragment is passed along as the
        // action's target.
        gridListViewPagerFragment.handleContextMenuItem(menu, fragment.filterOutLocalContent(selectedItems), fragment);
    }
}
