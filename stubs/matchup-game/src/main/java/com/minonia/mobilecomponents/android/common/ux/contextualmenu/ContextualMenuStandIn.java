/*
 * Stand-in for the contextual menu that the matchup (memory) game adds to the lists. The game is
 * not part of this app: this menu offers none of its items for any type of list and handles no
 * item.
 */
package com.minonia.mobilecomponents.android.common.ux.contextualmenu;

import android.app.Activity;
import android.view.MenuItem;

import java.util.Collections;
import java.util.List;

public class ContextualMenuStandIn implements ContextualMenu {

    @Override
    public boolean onMenuItemSelected(Activity activity, MenuItem item) {
        return false;
    }

    @Override
    public List<Integer> getMenuItemIds(String typeOfItem) {
        return Collections.emptyList();
    }
}
