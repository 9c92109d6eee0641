package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * Positive button of the local-content warning: carries out the context action on the backed-up
 * items of the selection once the user confirms.
 */
final class ActionItemClickListener implements DialogInterface.OnClickListener {

    private final DataViewFragment fragment;
    private final MenuItem menuItem;
    private final int position;
    private final List<DescriptionItem> items;

    ActionItemClickListener(DataViewFragment fragment, MenuItem menuItem, int position, List<DescriptionItem> items) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataViewFragment.continueWithSelection(fragment, menuItem, position, items);
    }
}
