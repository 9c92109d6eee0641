/*
 * Reports the state of each permission the app tracks to analytics as custom dimensions, and logs
 * one event when media access goes from limited to full. register adds this object as a permission
 * callback and runs onPermissionsChanged once. The limited-access flag is kept in the GeneralPref
 * shared preferences so the transition is still detected in later calls.
 */
package com.minonia.android.analytics

import android.Manifest
import android.content.Context
import android.os.Environment
import android.util.ArrayMap

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.permission.AndroidPermissions
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion

class PermissionStatusTracker(private val permissionManager: PermissionRequestManager, private val apiConfigManager: AppConfig,
                              private val analyticsService: AnalyticsService, private val log: Logger2,
                              private val context: Context, private val build: SdkVersion) : PermissionChecker.PermissionCallback {

    fun register() {
        log.debug("b", "register", *emptyArray<Any>())

        permissionManager.addCallback(this)
        // Called directly after registering so the dimensions are set without waiting for a
        // change.
        onPermissionsChanged()
    }

    override fun onPermissionsChanged() {
        log.debug("b", "onPermissionsChanged", *emptyArray<Any>())

        val contacts = if (apiConfigManager.isTablet) PermissionSets.contactsPermissions else PermissionGroups.contactsAndSmsPermissions
        // The set grows with the SDK level, adding all-files access from R and notification
        // posting from Tiramisu; distinct keeps each dimension to one write per pass.
        val fullAccess = permissionManager.requiredPermissions
            .plus(contacts)
            .plus(AndroidPermissions.getAudioPermissions())
            .let { if (SdkVersion.isAtLeastR()) it.plus(Manifest.permission.MANAGE_EXTERNAL_STORAGE) else it }
            .let { if (SdkVersion.isAtLeastTiramisu()) it.plus(Manifest.permission.POST_NOTIFICATIONS) else it }
            .distinct()

        fullAccess.forEach { permission ->
            // On R and later, all-files access is reported by the storage manager state
            val state = if (if (SdkVersion.isAtLeastR() && Manifest.permission.MANAGE_EXTERNAL_STORAGE == permission)
                    Environment.isExternalStorageManager()
                else permissionManager.isPermissionGranted(context, permission)
            ) "Accepted" else "Denied"
            log.debug("b", "updateProfileAttributes: $permission : $state")
            // The key is the permission string after Permission-, e.g.
            // Permission-android.permission.POST_NOTIFICATIONS with value Denied.
            analyticsService.setCustomDimension("Permission-$permission", state)
        }

        // Checked in order: limited access sets the flag, no access clears it, and only full
        // access with the flag still set logs the event and clears it, so the event fires once per
        // limited-to-full change.
        if (permissionManager.hasLimitedMediaAccess(context)) {
            log.debug("b", "limited photos permission granted")
            setLimitedPermissionStored(true)
        } else if (permissionManager.hasNoMediaAccess(context)) {
            log.debug("b", "photos permission denied")
            setLimitedPermissionStored(false)
        } else if (limitedPermissionStored && permissionManager.hasFullMediaAccess(context)) {
            log.debug("b", "triggering event: limited to full permissions")

            analyticsService.logEventWithAttributes(R.string.event_permission_update_limited_to_full, ArrayMap<String, String>())

            setLimitedPermissionStored(false)
        }
    }

    /**
     * Read from preferences on each access; false when never written.
     */
    private val limitedPermissionStored: Boolean
        get() = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE)
            .getBoolean("limitedPermissionStoredStatus", false)

    fun setLimitedPermissionStored(stored: Boolean) {
        context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("limitedPermissionStoredStatus", stored)
            .apply()
    }
}
