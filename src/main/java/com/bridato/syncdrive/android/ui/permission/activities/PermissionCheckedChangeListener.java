/*
 * Reacts to a permission switch in the permissions list by turning the switch on and sending a
 * permission request for that row through the activity's PermissionRequestManager. It uses the
 * adapter, the row's view holder, the row position and a fromUser flag, all captured when the
 * listener was created.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

import android.widget.CompoundButton;

import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;

final class PermissionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PermissionActivity.PermissionsAdapter owner;
    final boolean fromUser;
    final PermissionActivity.PermissionsAdapter.PermissionViewHolder holder;
    final int itemPosition;

    PermissionCheckedChangeListener(PermissionActivity.PermissionsAdapter permissionsAdapter, boolean fromUser, PermissionActivity.PermissionsAdapter.PermissionViewHolder permissionViewHolder, int itemPosition) {
        this.owner = permissionsAdapter;
        this.fromUser = fromUser;
        this.holder = permissionViewHolder;
        this.itemPosition = itemPosition;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PermissionActivity.PermissionsAdapter.PermissionViewHolder permissionViewHolder = this.holder;
        // Because && binds tighter than ||, this reads as (isChecked && !fromUser && (pressed ||
        // hovered)) || switch checked. For example, a switch that reports itself checked sends a
        // request even when isChecked is false and fromUser is true, while a switch that is
        // unchecked and not being turned on sends nothing.
        if (isChecked && !this.fromUser && (permissionViewHolder.switchView.isPressed() || permissionViewHolder.switchView.isHovered())
                || permissionViewHolder.switchView.isChecked()) {
            // Forces the switch on before the request is sent, so the visible state matches the
            // pending request.
            permissionViewHolder.switchView.setChecked(true);
            PermissionActivity.PermissionsAdapter permissionsAdapter = this.owner;
            PermissionRequestManager permissionRequestManager = permissionsAdapter.activity.mPermissionManager;
            // Builds a new request with code 1 and copies the permissions, description and name of
            // the item at itemPosition, reading that item from the adapter's list on each call.
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(1);
            builder.addPermissions(((PermissionRequest) PermissionActivity.PermissionsAdapter.getItems(permissionsAdapter).get(this.itemPosition)).getPermissions());
            builder.setDescription(((PermissionRequest) PermissionActivity.PermissionsAdapter.getItems(permissionsAdapter).get(this.itemPosition)).getDescription());
            builder.setName(((PermissionRequest) PermissionActivity.PermissionsAdapter.getItems(permissionsAdapter).get(this.itemPosition)).getName());
            permissionRequestManager.dispatchPermissionRequest(permissionsAdapter.activity, builder.build());
        }
    }
}
