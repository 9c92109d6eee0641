/*
 * Decides what the single-permission screen shows and what follows a permission request, keyed by
 * the action string given to showPermissionMessage. That method must be called first: it picks the
 * title, message, blocked-text and icon resources, stores the permission list from
 * permissionHelper.f and a numeric request type, and sets the first button state.
 * requestPermissions and onRequestPermissionsResult then rely on that stored state, querying
 * permissionHelper through a, b and g. Depending on the answers, they pass the intent's "action"
 * extra to BackgroundActionHandler, switch the view to the settings layout, or close the screen.
 */
package com.bridato.syncdrive.android.ui.permission.presenter

import androidx.paging.f
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.permission.view.PermissionView
import com.minonia.android.notification.cloud.BackgroundActionHandler

class PermissionPresenterImpl (
    private val permissionViewable: PermissionView,
    private val permissionHelper: f,
    private val pushNotificationClickHandler: BackgroundActionHandler
) : PermissionPresenter {

    /**
     * Stays 0 until showPermissionMessage sets it, and unknown actions also leave it at 0.
     */
    private var permissionType = 0
    /**
     * Reading this before showPermissionMessage throws UninitializedPropertyAccessException, so
     * requestPermissions depends on that call order.
     */
    lateinit var permissions: Array<String>

    override fun showPermissionMessage(action: String) {
        // These are the defaults for any branch that does not override them. For example,
        // "ActionPhonePermission" changes only the title and keeps permission_blocked_Contact_text
        // as both the message and the blocked text.
        var titleMessage = R.string.permission_storage_screen_title
        var blockedTextMessage = R.string.permission_blocked_Contact_text
        var permissionMessage = R.string.permission_blocked_Contact_text
        when (action) {
            "ActionStoragePermission" -> {
                titleMessage = R.string.permission_storage_screen_title
            }
            "ActionLocationPermission" -> {
                titleMessage = R.string.permission_location_screen_title
                permissionMessage = R.string.permission_location_message
                blockedTextMessage = R.string.permission_blocked_location_text
            }
            "ActionPhonePermission" -> {
                titleMessage = R.string.permission_phone_screen_title
            }
            "ActionMessagesPermission" -> {
                titleMessage = R.string.permission_message_screen_title
                permissionMessage = R.string.permission_sms_message
                blockedTextMessage = R.string.permission_blocked_Message_text
            }
            "ActionContactsPermission" -> {
                titleMessage = R.string.permission_contact_screen_title
                permissionMessage = R.string.permission_contact_message
            }
            "ActionNearbyPermission" -> {
                titleMessage = R.string.permission_nearby_screen_title
                permissionMessage = R.string.permission_nearby_message
                blockedTextMessage = R.string.permission_blocked_nearby_text
            }
            else -> {
                // Any action string not listed above gets the application label as its title.
                titleMessage = R.string.application_label
            }
        }

        // This is stored for the later calls, so they check the list for this action, not the one
        // passed in the system result.
        permissions = permissionHelper.f(action)

        // Request type handed to the permission helper when asking again
        when (action) {
            "ActionStoragePermission" -> {
                permissionType = 1
            }
            "ActionLocationPermission" -> {
                permissionType = 14
            }
            "ActionPhonePermission" -> {
                permissionType = 1
            }
            "ActionMessagesPermission" -> {
                permissionType = 4
            }
            "ActionContactsPermission" -> {
                permissionType = 2
            }
            "ActionNearbyPermission" -> {
                permissionType = 16
            }
            else -> {
                permissionType = 0
            }
        }

        // Only contacts and messages get an icon, and every other action passes 0.
        val permissionIcon = if (action == "ActionContactsPermission") {
            R.drawable.asset_emptystate_contacts
        } else if (action == "ActionMessagesPermission") {
            R.drawable.asset_emptystate_messages
        } else {
            0
        }

        permissionViewable.setPermissionScreenData(titleMessage, permissionMessage, blockedTextMessage, permissionIcon)

        // A true result from a(permissions) shows only the grant button. A false result hides it
        // and shows the settings button and blocked text. The blocked text is changed only in the
        // false case.
        if (permissionHelper.a(permissions)) {
            permissionViewable.setGrantPermissionButtonVisibility(true)
            permissionViewable.setGoToSettingsButtonVisibility(false)
        } else {
            permissionViewable.setGrantPermissionButtonVisibility(false)
            permissionViewable.setGoToSettingsButtonVisibility(true)
            permissionViewable.setSettingsTextMessageVisibility(true)
        }
    }

    /**
     * Uses the permissions from the system result, not the stored field. If b is true, an "action"
     * extra in the launching intent goes to pushNotificationClickHandler with the activity and
     * true, and then the screen closes. Without that extra nothing happens and the screen stays
     * open.
     */
    override fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        if (permissionHelper.b(permissions)) {
            val args = permissionViewable.getIntentInstance().extras
            if (args != null && args.containsKey("action")) {
                pushNotificationClickHandler.handleDataClassAction(permissionViewable.getSinglePermissionActivity(), args.getString("action"), true)
                permissionViewable.finishActivity()
            }
        } else if (!permissionHelper.a(permissions)) {
            permissionViewable.setGrantPermissionButtonVisibility(false)
            permissionViewable.setGoToSettingsButtonVisibility(true)
            permissionViewable.setSettingsTextMessageVisibility(true)
        } else {
            // Reached when b is false but a is true, and the screen closes instead of offering the
            // grant button again.
            permissionViewable.finishActivity()
        }
    }

    override fun requestPermissions() {
        // With a true, the stored permissionType goes to g; for example, after
        // "ActionLocationPermission" that value is 14. Otherwise the view gets the same settings
        // layout as the blocked case.
        if (permissionHelper.a(permissions)) {
            permissionHelper.g(permissionType)
        } else {
            permissionViewable.setGrantPermissionButtonVisibility(false)
            permissionViewable.setGoToSettingsButtonVisibility(true)
            permissionViewable.setSettingsTextMessageVisibility(true)
        }
    }
}
