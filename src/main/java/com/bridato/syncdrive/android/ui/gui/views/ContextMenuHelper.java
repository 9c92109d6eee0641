/*
 * Adds and restyles the open, info and delete entries of a context menu. Every entry is added with
 * showAsAction 0, which is MenuItem.SHOW_AS_ACTION_NEVER, so it stays in the overflow.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.view.MenuItem;

import com.att.personalcloud.R;

public final class ContextMenuHelper {
    public static void addContextMenuItems(androidx.appcompat.view.menu.MenuBuilder menu, int fileOpenItemTitle) {
        // -1 means no open entry is wanted; any other value is used as the title's string resource
        // id.
        if (fileOpenItemTitle != -1) {
            menu.add(0, R.id.context_open, 0, fileOpenItemTitle)
                    .setShowAsAction(0);
        }
        // Order values 0, 3 and 120 keep open first, info next and delete last.
        menu.add(0, R.id.context_info, 3, R.string.context_menu_info)
                .setIcon(R.drawable.asset_action_info).setShowAsAction(0);
        menu.add(0, R.id.context_delete, 120, R.string.context_menu_delete)
                .setIcon(R.drawable.asset_action_delete).setShowAsAction(0);
    }

    public static void updateContextMenuItems(androidx.appcompat.view.menu.MenuBuilder menu, boolean isFile) {
        MenuItem item;
        // For a file, info and delete are added without looking for existing entries, and open is
        // never added here.
        if (isFile) {
            menu.add(0, R.id.context_info, 3, R.string.context_menu_info)
                    .setIcon(R.drawable.asset_action_info).setShowAsAction(0);
            menu.add(0, R.id.context_delete, 120, R.string.context_menu_delete)
                    .setIcon(R.drawable.asset_action_delete).setShowAsAction(0);
            return;
        }
        // findItem returns null when the id is absent. That entry is then skipped, not created, so
        // the non-file branch only restyles what is already present.
        item = menu.findItem(R.id.context_info);
        if (item != null) {
            item.setIcon(R.drawable.asset_action_info);
            item.setTitle(R.string.context_menu_info);
        }
        item = menu.findItem(R.id.context_delete);
        if (item != null) {
            item.setIcon(R.drawable.asset_action_delete);
            item.setTitle(R.string.context_menu_delete);
        }
    }
}
