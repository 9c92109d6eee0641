/*
 * Runs the logout flow behind a settings menu item. A click records analytics and shows one of two
 * confirmation dialogs, and their confirm buttons lead into handleLogoutProcess. That method may
 * first force a contacts backup, either by waiting on local broadcasts for a sync already under
 * way or by starting one through a one-shot BackupListener, with a progress dialog kept in
 * contactsSyncDialog. Once contacts are settled, checkIfCookiesNeedsToBeRemovedBeforeLogout either
 * starts a separate logout activity and listens for its success broadcast, or goes straight to
 * doLogout. The activity field is set by onClick and cleared by doLogout, and the methods that
 * read it do nothing while it is null.
 */
package com.bridato.syncdrive.android.ui.nab.model

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.compose.ui.node.j0
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.bridato.syncdrive.android.ui.analytics.NavMenuTracker
import com.minonia.android.accounts.AccountHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AuthenticationAnalytics
import com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.logout.BackUpLogoutHelper
import com.minonia.android.features.logout.LogoutTask
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.nab.sync.BackUpSyncAdapter
import com.minonia.nab.sync.BlockingSync
import com.minonia.nab.sync.LastSyncStatus
import com.minonia.nab.sync.SyncService2
import javax.inject.Provider

/**
 * All collaborators arrive through the constructor, and the only mutable state is the four fields
 * below, so a second onClick simply replaces the activity stored by the first.
 */
class LogoutSettingsModel(
    private val analyticsNavigationMenu: NavMenuTracker,
    private val syncUtils: SyncStateController,
    private val placeholderHelper: ResourceFormatter,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val apiConfigManager: AppConfig,
    private val dialogFactory: DialogFactory,
    private val dataClassUtils: DataClassUtils,
    private val preferencesEndPoint: PreferencesApi,
    private val nabSyncManager: SyncService2,
    private val log: Logger2,
    private val contactService: BackUpSyncAdapter,
    private val logOutTaskFactory: LogoutTask.LogoutTaskFactory,
    private val logOutHelper: BackUpLogoutHelper,
    private val androidAccountHelper: AccountHelper,
    private val authenticationCallbackWrapper: AuthenticationCallbackWrapper,
    private val onboardingCoordinator: OnboardingCoordinator,
    private val atpAuthAnalyticsEvent: AuthenticationAnalytics,
    private val analyticsService: AnalyticsService,
    private val intentFactory: IntentFactory,
    private val packageNameHelper: AppInfo,
    private val localBroadcastManager: LocalBroadcastWrapper,
) {
    /**
     * Set by onClick and read later by continueLogout, showLogoutActivity and
     * onContactsSyncUpdate, which run after dialogs or broadcasts rather than in the click itself;
     * doLogout sets it back to null.
     */
    var activity: FragmentActivity? = null
    /**
     * Created once in init and reused, so each registerContactsSyncReceiver call registers this
     * same instance again.
     */
    var receiver: LogoutSettingsModelBroadcastReceiver
    /**
     * Assigned by doContactsSyncAndLogout so that the backup listener and onContactsSyncUpdate can
     * dismiss the progress dialog later.
     */
    var contactsSyncDialog: Dialog? = null
    var logoutSuccessBroadcastReceiver: LogoutSuccessBroadcastReceiver

    /**
     * Both receivers take this model, so they are built here, where this is available, rather than
     * in the property declarations.
     */
    init {
        receiver = LogoutSettingsModelBroadcastReceiver(this)
        logoutSuccessBroadcastReceiver = LogoutSuccessBroadcastReceiver(this)
    }

    fun onClick(activity: FragmentActivity) {
        this.activity = activity
        analyticsNavigationMenu.trackMenuItemClick("Log Out")

        // When this returns true, the user first sees the backup-in-progress warning (failure =
        // false) instead of the plain logout prompt.
        val isUploadingPhotos = syncUtils.refreshUploadingState()

        if (isUploadingPhotos) {
            showBackupProgressWarningDialog(activity, false)
        } else {
            showLogoutWarningDialog(activity)
        }
    }

    /**
     * Does nothing once activity is null, for example after doLogout has run.
     */
    internal fun showLogoutActivity() {
        activity?.let { activity ->
            val intent =
                intentFactory.createIntent(packageNameHelper.prefixWithPackageName(".PAI_LOGOUT"), false)
                    .apply { `package` = packageNameHelper.getPackageName() }
            activity.startActivity(intent)
        }
    }

    internal fun continueLogout() {
        // The selection is read before the activity check, so it reflects the data classes at the
        // moment logout continues.
        val selectedDataClasses = getSelectedDataClasses()
        activity?.let { doLogout(it, selectedDataClasses) }
    }

    internal fun doLogout(
        activity: FragmentActivity,
        selectedDataClasses: String
    ) {
        log.debug(TAG, "doLogout")
        // Both receivers are unregistered first, so no contacts-sync or logout-success broadcast
        // can start the flow again while the session is torn down.
        unregisterContactSyncUpdateReceiver()
        unregisterLogoutSuccessReceiver()
        logOutHelper.storeBackUpPreferences(selectedDataClasses)
        // This clears the tokens in ch_prefs and stores the same comma-joined selection that
        // logOutHelper has just saved.
        updatePreferences(activity, selectedDataClasses)
        preferencesEndPoint.putBoolean("FREE_CLOUD_SERVICE_KEY", true)
        atpAuthAnalyticsEvent.tagAuthenticationProfileAttribute("Not Authenticated")
        androidAccountHelper.removeCloudAccount()
        onboardingCoordinator.resetStartCapability()
        // The logout task is created and executed before the callbacks are notified and before the
        // logged-out flag is set on apiConfigManager.
        logOutTaskFactory.create(j0(activity, log), true, null, true).execute()
        authenticationCallbackWrapper.notifyLogOutCompleted()
        // Dropping the activity turns later calls to continueLogout, showLogoutActivity and
        // onContactsSyncUpdate into no-ops until the next onClick.
        this.activity = null
        apiConfigManager.setLoggedOut(true)
    }

    /**
     * failure = false is the warning shown from onClick while photos upload. failure = true
     * follows a failed contacts backup and swaps the title, the message and the confirm listener.
     */
    internal fun showBackupProgressWarningDialog(
        activity: FragmentActivity,
        failure: Boolean
    ) {
        val resources = activity.resources
        if (resources != null) {
            var title = resources.getString(R.string.logout_prompt_title)
            val cancelText = resources.getString(R.string.home_btn_not_logout)
            var okayText = resources.getString(R.string.home_btn_logout)
            // The default confirm listener runs handleLogoutProcess again, so the contacts and
            // feature checks still apply.
            var listener: DialogInterface.OnClickListener = getLogoutListener(activity)
            val message = if (failure) {
                title = resources.getString(R.string.home_btn_logout)
                // After a failure, confirming skips handleLogoutProcess and goes straight to the
                // cookie check, so a second contacts backup is not attempted.
                listener = logoutWarningListener
                R.string.logout_Prompt_warning
            } else {
                R.string.logout_backup_Prompt
            }
            // The texts and listeners are passed by position: cancelText pairs with
            // doNotLogoutDismissListener and okayText with listener.
            val alertDialog = DialogFactory.createAlertDialogWithTheme(
                activity,
                title,
                placeholderHelper.formatResource(message),
                cancelText,
                okayText,
                R.style.commonux_app_compat_logout_alert_dialog_style,
                doNotLogoutDismissListener,
                listener
            )
            alertDialog.ownerActivity = (activity)
            // The dialog is not cancelable, so it closes only through one of its two buttons, and
            // each button records an analytics event.
            alertDialog.setCancelable(false)
            dialogFactory.showDialog(activity, alertDialog)
        }
    }

    /**
     * This getter builds a new listener on every read; it cancels the dialog and only records the
     * choice.
     */
    val doNotLogoutDismissListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { dialog, _ ->
            dialog.cancel()
            tagLogoutEvent("Don't Log out", "N/A")
        }

    val logoutWarningListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { dialog, _ ->
            dialog.cancel()
            checkIfCookiesNeedsToBeRemovedBeforeLogout()
        }

    /**
     * The texts and listeners are passed in a different order from
     * showBackupProgressWarningDialog: okayText pairs with okListener and cancelText with
     * cancelListener.
     */
    internal fun showLogoutWarningDialog(activity: FragmentActivity) {
        val resources = activity.resources
        if (resources != null) {
            val title = resources.getString(R.string.home_btn_logout)
            val okayText = resources.getString(R.string.sign_out_alert_dialog_button_text)
            val cancelText =
                resources.getString(R.string.sign_out_alert_dialog_cancel_button_text)
            val okListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
                handleLogoutProcess(activity)
                tagLogoutEvent("N/A", "Yes")
            }
            val cancelListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
                tagLogoutEvent("N/A", "No")
            }
            val alertDialog = DialogFactory.createAlertDialogWithTheme(
                activity,
                title,
                placeholderHelper.formatResource(R.string.logout_Prompt),
                okayText,
                cancelText,
                R.style.commonux_app_compat_alert_dialog_style_custom_title,
                okListener,
                cancelListener
            )
            alertDialog.ownerActivity = activity
            alertDialog.setCancelable(false)
            dialogFactory.showDialog(activity, alertDialog)
        }
    }

    /**
     * The progress dialog is dismissed for any action. Only the success and failure actions from
     * getContactsSyncReceiverIntentFilter go further, and only while activity is set.
     */
    fun onContactsSyncUpdate(action: String) {
        contactsSyncDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        activity?.let { activity ->
            if (action == "com.sync.contacts.success") {
                // On success the receiver stays registered here; doLogout is where it is
                // unregistered.
                checkIfCookiesNeedsToBeRemovedBeforeLogout()
            } else if (
                action == "com.sync.contacts.failure"
            ) {
                // On failure the receiver is dropped before the dialog appears, so a later
                // broadcast cannot stack a second failure dialog on top of it.
                unregisterContactSyncUpdateReceiver()
                showBackupProgressWarningDialog(activity, true)
            }
        }
    }

    /**
     * Used as the confirm action of the non-failure backup warning; it runs the full
     * handleLogoutProcess and then tags the event.
     */
    fun getLogoutListener(
        activity: FragmentActivity
    ): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            dialog.cancel()
            handleLogoutProcess(activity)
            tagLogoutEvent("Log Out", "N/A")
        }
    }

    /**
     * Each call fills both attributes, with "N/A" marking the dialog that was not involved. For
     * example, the plain prompt's confirm sends "N/A" and "Yes".
     */
    private fun tagLogoutEvent(logoutBtnStatus: String, contactSyncBtnStatus : String){
        val attr = mutableMapOf<String, String?>()
        attr["Wait for Backup Button Pressed"] = logoutBtnStatus
        attr["Logout Button Pressed"] = contactSyncBtnStatus
        analyticsService.tagEvent(R.string.event_log_out, attr)
    }

    fun handleLogoutProcess(activity: FragmentActivity) {
        // Nothing happens unless the session flag or the "logOut" feature is on. In that case the
        // confirm button only closes the dialog and records the event.
        if (apiConfigManager.sessionFlag || featureManagerProvider.get()
                .isFeatureEnabled("logOut")
        ) {
            val selectedDataClasses = getSelectedDataClasses()
            // A backup is forced when a contacts sync is already running, or when contacts.sync
            // appears in the joined selection and at least one contact item is pending. contains
            // is a substring test on the comma-joined string.
            if (isContactsSyncInProgress(activity) || (selectedDataClasses.contains("contacts.sync")
                        && getPendingContactCount() > 0)
            ) {
                doContactsSyncAndLogout(activity)
            } else {
                checkIfCookiesNeedsToBeRemovedBeforeLogout()
            }
        }
    }

    internal fun isContactsSyncInProgress(activity: FragmentActivity): Boolean {
        val sharedPreferences: SharedPreferences? = getNabSharedPreferences(activity)
        // Only the exact stored value 1 counts as in progress. A missing key reads as 0, so it
        // gives false.
        val status = 1
        return (sharedPreferences != null
                && status == sharedPreferences.getInt("contacts_backup_status", 0))
    }

    fun getNabSharedPreferences(activity: Activity): SharedPreferences? {
        return activity.getSharedPreferences(
            "ch_prefs", Context.MODE_PRIVATE
        )
    }

    internal fun doContactsSyncAndLogout(
        activity: FragmentActivity,
    ) {
        // The same progress dialog serves both branches and is stored in contactsSyncDialog at the
        // end.
        val dialog = DialogFactory.createListProgressDialog(
            activity,
            true, placeholderHelper.formatResource(R.string.contacts_sync_progress), null
        )
        val contactsRegistered = isContactsSyncInProgress(activity)
        // When a sync is already running, the model waits for its broadcasts instead of starting a
        // second backup. The dialog is shown at once because no onBackUpStarted call will come.
        if (contactsRegistered) {
            log.debug(TAG, " Contact Sync Receiver - registered")
            dialog.show()
            registerContactsSyncReceiver()
        } else {
            contactService.addBackUpObserver(object : BackupListener {
                override fun onBackUpCompleted(backUpService: BackupManager) {
                    // One backup per logout attempt: the observer leaves once it has its outcome.
                    contactService.removeBackUpObserver(this)
                    contactsSyncDialog?.let {
                        it.dismiss()
                    }
                    checkIfCookiesNeedsToBeRemovedBeforeLogout()
                }

                override fun onBackUpStarted(backUpService: BackupManager) {
                    // In this branch the dialog is shown only when the backup reports that it has
                    // started.
                    contactsSyncDialog?.show()
                }

                override fun onBackUpFailed(
                    backUpService: BackupManager,
                    errorCode: Int
                ) {
                    // Mirrors onBackUpCompleted for the failure case, then shows the failure
                    // variant of the backup warning so the user can still log out.
                    contactService.removeBackUpObserver(this)
                    contactsSyncDialog?.let {
                        it.dismiss()
                    }
                    // The contacts-sync receiver is unregistered here as well, even though this
                    // branch never registered it.
                    unregisterContactSyncUpdateReceiver()
                    showBackupProgressWarningDialog(activity, true)
                }

                override fun onBackUpProgress(
                    backUpService: BackupManager,
                    progress: Float
                ) {
                    // progress is a Float passed to a %f pattern.
                    log.debug(TAG, "OnBackupProgress:%f", progress)
                }

                override fun onContentTransferCompleted(backUpService: BackupManager) {
                    log.debug(TAG, "onContentTransferCompleted")
                }
            })
            contactService.start()
        }
        contactsSyncDialog = dialog
    }

    internal fun checkIfCookiesNeedsToBeRemovedBeforeLogout() {
        log.debug(TAG, "checkIfCookiesNeedsToBeRemovedBeforeLogout")
        // When the feature is on, logout finishes only after the separate activity broadcasts
        // com.pai.logout.success to the receiver registered just before it is started.
        if (featureManagerProvider.get()
                .isFeatureEnabled("cookiesRemovalEnabled")
        ) {
            registerLogoutSuccessReceiver()
            showLogoutActivity()
        } else {
            // Without cookie removal, logout runs immediately using the activity kept from
            // onClick.
            continueLogout()
        }
    }

    fun getLogoutIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.pai.logout.success")
        return intentFilter
    }

    fun registerLogoutSuccessReceiver() {
        localBroadcastManager.registerReceiver2(
            logoutSuccessBroadcastReceiver,
            getLogoutIntentFilter()
        )
    }

    fun unregisterLogoutSuccessReceiver() {
        log.debug(TAG, " Logout success Receiver - Unregistered")
        // Also called from doLogout, including on paths where this receiver was never registered.
        localBroadcastManager.unregisterReceiver2(logoutSuccessBroadcastReceiver)
    }

    fun getPendingContactCount(): Int {
        val info: LastSyncStatus? =
            BlockingSync.getLastSyncInformation(nabSyncManager, null)
        // With no last-sync information the count is 0, so a contacts backup is not forced on that
        // basis.
        return info?.pendingItemCount ?: 0
    }

    fun registerContactsSyncReceiver() {
        localBroadcastManager.registerReceiver2(receiver, getContactsSyncReceiverIntentFilter())
    }

    fun unregisterContactSyncUpdateReceiver() {
        log.debug(TAG, " Contact Sync Receiver - Unregistered")
        localBroadcastManager.unregisterReceiver2(receiver)
        // Called on the same instance that a later registerContactsSyncReceiver will register
        // again.
        receiver.clearFields()
    }

    /**
     * Joins the type of each selected data class with commas and no spaces, in iteration order.
     * For example, selected A, unselected B and selected C give "A,C".
     */
    fun getSelectedDataClasses(): String {
        val selectedDataClassList = StringBuilder()
        val it = dataClassUtils.getDataClasses().iterator()
        while (it.hasNext()) {
            val dataClass: DataClass = it.next()
            if (dataClass.selected) {
                // A comma is added only before the second and later entries, so the result never
                // starts with a separator.
                if (selectedDataClassList.length > 0) {
                    selectedDataClassList.append(",")
                }
                selectedDataClassList.append(dataClass.type)
            }
        }
        return selectedDataClassList.toString()
    }

    fun updatePreferences(activity: Activity, selectedDataClasses: String) {
        val sharedPreferences = getNabSharedPreferences(activity)
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit()
            if (editor != null) {
                // On SharedPreferences.Editor, putString with null removes the key, so both tokens
                // are deleted rather than stored as text.
                editor.putString("sl_token", null)
                editor.putString("refresh_token", null)
                editor.putBoolean("logout", true)
                editor.putString("selected_dataclasses", selectedDataClasses)
                // apply writes asynchronously, so doLogout continues without waiting for the disk
                // write.
                editor.apply()
            }
        }
    }

    fun getContactsSyncReceiverIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.sync.contacts.success")
        intentFilter.addAction("com.sync.contacts.failure")
        return intentFilter
    }

    companion object {
        val TAG: String = "LogoutSettingsModel"

        /** The logout warning's confirm button, for click listeners that hold the model. */
        @JvmStatic
        fun onLogoutWarningConfirmed(model: LogoutSettingsModel, dialog: DialogInterface?, which: Int) {
            // The getter builds a new listener, so each call creates one and fires it at once with
            // the given dialog and button.
            model.logoutWarningListener.onClick(dialog, which)
        }

        /** The logout prompt's confirm button (as showLogoutWarningDialog's ok listener), for click listeners that hold the model. */
        @JvmStatic
        fun onLogoutConfirmed(model: LogoutSettingsModel, activity: FragmentActivity, dialog: DialogInterface, which: Int) {
            dialog.cancel()
            model.handleLogoutProcess(activity)
            // The companion object can reach the private tagLogoutEvent because a companion object
            // may access its containing class's private members.
            model.tagLogoutEvent("N/A", "Yes")
        }

        /** The "don't log out" button, for click listeners that hold the model. */
        @JvmStatic
        fun onDoNotLogoutDismissed(model: LogoutSettingsModel, dialog: DialogInterface?, which: Int) {
            // Like onLogoutWarningConfirmed, this builds a new listener through the property
            // getter and invokes it immediately.
            model.doNotLogoutDismissListener.onClick(dialog, which)
        }
    }
}
