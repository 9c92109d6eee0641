package com.minonia.android.features.backup

import com.bridato.syncdrive.android.model.permission.PermissionRequest

/**
 * Types the permission request manager uses to resume a backup once the user has answered its
 * permission request.
 */
class BackupPermissionHelper {

    /**
     * Handed to PermissionRequestManager.requestPermissions: it supplies the request to show and is
     * told when the results are in.
     */
    interface PermissionResultCallback {
        fun getPermissionHandler(): PermissionRequest

        fun applyPermissionResults()
    }
}
