/*
 * Click handler for the accept button in the activity's storage-permission dialog. It reaches the
 * activity through the PermissionDialogShowListener that created it, dismisses the dialog, and
 * then asks the system for READ_EXTERNAL_STORAGE with request code 2.
 */
package com.example.ffimagepicker;

import android.view.View;

import androidx.core.app.ActivityCompat;

final class PermissionAcceptClickListener
implements View.OnClickListener {
    final PermissionDialogShowListener listener;

    PermissionAcceptClickListener(PermissionDialogShowListener permissionDialogShowListener) {
        this.listener = permissionDialogShowListener;
    }

    @Override
    public final void onClick(View view) {
        PermissionDialogShowListener permissionDialogShowListener = this.listener;
        permissionDialogShowListener.activity.requestStorge.dismiss();
        ActivityCompat.requestPermissions(permissionDialogShowListener.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
    }
}
