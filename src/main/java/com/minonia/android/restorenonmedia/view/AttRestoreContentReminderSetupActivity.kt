package com.minonia.android.restorenonmedia.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.j
import com.att.personalcloud.R
import com.google.android.setupdesign.GlifLayout
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.minonia.android.restorenonmedia.presenter.ContentRestoreReminderPresenter
import com.minonia.android.setup.att.ManageStorageSetupAdapter
import com.minonia.android.setuputils.AttSetupLayoutConfigurator
import com.minonia.android.util.Logger
import javax.inject.Inject

/**
 * This activity implements content restore reminder screen. This screen will be displayed during device setup flow.
 * It displays content restore reminder text and has 'Remind me' and 'Maybe later' buttons.
 *
 * If the user clicks on 'Remind me' button or the finish setup notification feature is enabled, the request is
 * passed to the presenter.
 */
class AttRestoreContentReminderSetupActivity : AppCompatActivity(), ContentRestoreReminderView {

    /**
     * A presenter which communicate with activity
     */
    @Inject
    internal lateinit var presenter: ContentRestoreReminderPresenter

    /**
     * A setup mode helper
     */
    @Inject
    lateinit var attSetupModeHelper: ManageStorageSetupAdapter

    /**
     * A setup wizard utils
     */
    @Inject
    lateinit var attSetupWizardUtils: AttSetupLayoutConfigurator

    /**
     * A permission manager
     */
    @Inject
    lateinit var permissionManager: PermissionRequestManager

    /**
     * A feature manager provider
     */
    @Inject
    lateinit var featureManagerProvider: javax.inject.Provider<FeatureManager>

    /**
     * A logger
     */
    @Inject
    lateinit var log: Logger

    /**
     * This is set only when onResume requests the permission, so the result handler can tell that
     * request apart from the Remind me request. Both use code 18.
     */
    var requestedPermission: Boolean = false

    override fun closeView() {
        // Every exit reports RESULT_OK, including the exit after a denied permission.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * This method will check permission state of Notification permission and will request to enable notification
     * permission if it is not enabled.
     */
    internal fun handleRemindMeButtonClicked() {
        // When the permission is missing, onRemindMeClicked runs later from
        // onRequestPermissionsResult, and only if the permission is granted.
        if(isNotificationPermissionGranted()) {
            presenter.onRemindMeClicked()
        } else {
            // pop up display for remind me click
            permissionManager.requestNotificationPermission(this, 18)
        }
    }

    /**
     * This method initialize activity.
     */
    internal fun init() {
        // Injection comes first because the rest of this method uses the lateinit presenter and
        // setup helpers.
        inject()
        setContentView(R.layout.att_content_restore_reminder_setup_activity)
        presenter.attachView(this)
        val glifLayout = findViewById<GlifLayout>(R.id.contentRestoreGlifLayoutId)
        val titleString = getString(R.string.att_content_restore_reminder_setup_screen_title)
        attSetupWizardUtils.initLayout(glifLayout, titleString, this)
        val remindMeString = getString(R.string.content_restore_reminder_remindme)
        val maybeLaterString = getString(R.string.content_restore_reminder_maybelater)
        attSetupWizardUtils.setupButtons(glifLayout,
            remindMeString,
            maybeLaterString,
            { handleRemindMeButtonClicked() },
            { presenter.onMaybeLaterClicked() }, this)
        attSetupModeHelper.applyWindowFlags(window)
    }

    /**
     * This method performs dependency injection for the activity.
     */
    internal fun inject() {
        j.o(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The super call is made through superOnResume, which lint cannot see, so the warning is
     * suppressed.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onResume() {
        superOnResume()
        // This check repeats on every resume, not only on the first start.
        if (featureManagerProvider.get().isFeatureEnabled("showOobeFinishSetupNotification")) {
            if (isNotificationPermissionGranted()) {
                presenter.onFinishSetupNotificationEnabled()
            } else {
                requestedPermission = true
                permissionManager.requestNotificationPermission(this, 18)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        superOnRequestPermissionsResult(requestCode, permissions, grantResults)
        // The onResume request is matched first and clears the flag. A granted Remind me request
        // calls onRemindMeClicked, and any other outcome closes the screen.
        if (requestedPermission
            && requestCode == 18 && isNotificationPermissionGranted()) {
            presenter.onFinishSetupNotificationEnabled()
            requestedPermission = false
        } else if (requestCode == 18 && isNotificationPermissionGranted()) {
            presenter.onRemindMeClicked()
        } else {
            closeView()
        }
    }

    /**
     * performs super call from [onResume] method
     */
    internal fun superOnResume() {
        super.onResume()
    }

    /**
     * performs super call from [onRequestPermissionsResult] method
     */
    internal fun superOnRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                                 grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * This method checks whether Notification permission is enabled or not.
     */
    fun isNotificationPermissionGranted(): Boolean {
        return permissionManager.checkPermissions(
            this,
            PermissionGroups.postNotificationsPermissions
        )
    }
}
