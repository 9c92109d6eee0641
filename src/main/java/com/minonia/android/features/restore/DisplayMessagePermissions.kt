/*
 * Adapts the messaging permission callbacks for the message display screen by passing each one to
 * a PermissionRequestManager. It fetches the manager from the injected provider on every call and
 * keeps no state of its own. Because the provider is untyped, each method casts its result, so a
 * provider that returns another type throws ClassCastException.
 */
package com.minonia.android.features.restore

import com.bridato.syncdrive.android.model.permission.AndroidPermissions
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.messaging.MessagingPermissionHandler
import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity
import dagger.internal.Provider

class DisplayMessagePermissions(
    private val permissionManagerProvider: Provider<*>,
) : MessagingPermissionHandler {

    override fun checkSmsPermission(activity: DisplayMessageActivity?): Boolean {
        return (permissionManagerProvider.get() as PermissionRequestManager).requestMessagesPermission(activity)
    }

    override fun checkPhonePermission(activity: DisplayMessageActivity?): Boolean {
        // The phone check is served by the optional-permissions request, not by a phone-specific
        // call.
        return (permissionManagerProvider.get() as PermissionRequestManager).requestOptionalPermissions(activity)
    }

    override fun checkStoragePermission(activity: DisplayMessageActivity?): Boolean {
        // Only the PermissionChecker side is used here, so storage permissions are checked against
        // the given activity.
        val permissionChecker: PermissionChecker = permissionManagerProvider.get() as PermissionRequestManager
        return permissionChecker.checkPermissions(activity, AndroidPermissions.getStoragePermissions())
    }

    /**
     * The activity and permissions array are not forwarded; only the request code, grant results
     * and a fixed true reach the manager.
     */
    override fun onRequestPermissionsResult(
        activity: DisplayMessageActivity?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        (permissionManagerProvider.get() as PermissionRequestManager).onRequestPermissionsResult(requestCode, grantResults, true)
    }
}
