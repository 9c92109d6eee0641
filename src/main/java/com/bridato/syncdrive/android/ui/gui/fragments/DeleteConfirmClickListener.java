/*
 * Dialog button listener that carries the menu item, position and item list captured when the
 * dialog was built. On click it passes them unchanged to DataViewFragment.continueWithSelection
 * and does not look at which button was clicked.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    public final androidx.appcompat.view.menu.MenuItemImpl menu;
    public final int position;
    public final DataViewFragment fragment;

    public DeleteConfirmClickListener(DataViewFragment dataViewFragment, androidx.appcompat.view.menu.MenuItemImpl menu, int i, ArrayList arrayList) {
        this.fragment = dataViewFragment;
        this.menu = menu;
        this.position = i;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DataViewFragment.continueWithSelection(this.fragment, this.menu, this.position, this.items);
    }
}
