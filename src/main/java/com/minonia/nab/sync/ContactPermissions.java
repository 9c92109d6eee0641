package com.minonia.nab.sync;

import android.content.Context;
import android.content.pm.PackageManager;

import com.minonia.mockable.android.support.v4.content.PermissionCompat;

/**
 * Helper class used to verify that this application
 * has the appropriate contact permissions.
 *
 */
public final class ContactPermissions {
    /**
     * All three permissions must be granted; a single missing one makes the check false.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS"
    };

    public static boolean hasPermissions(Context context, PermissionCompat permissionChecker) {
        for (String permission : PERMISSIONS) {
            // See if the permission is granted
            if (permissionChecker.checkPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Returns on the first permission that is not granted.
                return false;
            }
        }
        return true;
    }
}
