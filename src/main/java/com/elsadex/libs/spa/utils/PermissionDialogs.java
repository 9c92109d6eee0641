/*
 * Shows an alert that explains why the contacts permission is needed. Only its OK button goes on
 * to the system permission request; Cancel just closes the dialog.
 */
package com.elsadex.libs.spa.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.att.personalcloud.R;

/** Explains why the address picker needs the contacts permission and asks for it. */
public final class PermissionDialogs {
    /**
     * The request code that the activity's onRequestPermissionsResult receives for this request;
     * handlers must match it.
     */
    private static final int CONTACTS_PERMISSION_REQUEST = 100;

    private PermissionDialogs() {
    }

    /**
     * Must be called on the UI thread with an activity whose window is alive, because the dialog
     * is shown at once.
     */
    public static void showPermissionDialog(final Activity activity, Resources resources) {
        new AlertDialog.Builder(activity)
                .setTitle(resources.getString(R.string.contact_permission_request_title))
                .setMessage(resources.getString(R.string.contact_permission_request_message))
                .setPositiveButton(resources.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks for READ_CONTACTS only; the outcome arrives later and
                        // asynchronously in the activity, not here.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST);
                    }
                })
                .setNegativeButton(resources.getString(android.R.string.cancel), null)
                .show();
    }
}
