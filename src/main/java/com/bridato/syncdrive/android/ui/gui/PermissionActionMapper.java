/*
 * Translates a context-menu item id into the permission action it needs, and returns UNKNOWN for
 * any id not listed.
 */
package com.bridato.syncdrive.android.ui.gui;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController.PermissionAction;

public final class PermissionActionMapper {
    /**
     * Ids are compared in the listed order and the first match wins; for example,
     * R.id.context_share yields SHARE and any other id yields UNKNOWN.
     */
    public static PermissionAction permissionActionFor(int menuItemId) {
        if (R.id.context_delete == menuItemId) {
            return PermissionAction.DELETE;
        }
        if (R.id.context_info == menuItemId) {
            return PermissionAction.INFO;
        }
        if (R.id.context_open == menuItemId) {
            return PermissionAction.OPEN;
        }
        if (R.id.context_play == menuItemId) {
            return PermissionAction.PLAY;
        }
        if (R.id.context_download == menuItemId) {
            return PermissionAction.DOWNLOAD;
        }
        if (R.id.context_share == menuItemId) {
            return PermissionAction.SHARE;
        }
        return PermissionAction.UNKNOWN;
    }
}
