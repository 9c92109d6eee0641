package com.minonia.mobilecomponents.android.common.ux.contextualmenu;

import android.app.Activity;
import android.view.MenuItem;

import java.util.List;

/**
 * The contextual menu of a list: the ids of the items it shows for a type of item, and the
 * handling of a selected item.
 */
public interface ContextualMenu {

    /** Handles the selected menu item; true when it was handled. */
    boolean onMenuItemSelected(Activity activity, MenuItem item);

    /** The ids of the menu items shown for the type of item. */
    List<Integer> getMenuItemIds(String typeOfItem);
}
