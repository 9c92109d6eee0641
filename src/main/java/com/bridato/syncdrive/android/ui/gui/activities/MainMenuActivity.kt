/*
 * Hosts the home screen and drives first-run backup and sync decisions around it. onCreate builds
 * the layout and shows a progress bar, then runs displayScreen, which refreshes sync state and
 * usage, restores a waiting-for-Wi-Fi state, handles first use and honours a trigger_backup extra.
 * It also creates a NAB sync service handler whose callback holds the activity only weakly. The
 * activity registers itself as a listener on the general preferences, so an initial_sync_finished
 * change can start the initial backup; it unregisters in onDestroy. setUpViews reports the auth
 * stage and whether config is loaded, and starts app feedback and hides the progress bar once
 * those allow it.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.Nullable
import androidx.collection.ArrayMap
import androidx.compose.ui.node.j0
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.Constants
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandler
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory
import com.bridato.syncdrive.android.model.nab.callback.NabCallback
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks
import com.bridato.syncdrive.android.ui.analytics.AnalyticsBackupHealthNotification
import com.bridato.syncdrive.android.ui.appfeedback.RatingManager
import com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.bridato.syncdrive.android.ui.util.BaInstalledHelper
import com.minonia.android.authentication.atp.AuthenticationAnalytics
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.applogs.ClientLogHolder
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.appfeedback.config.ConfigManager
import com.minonia.android.features.backup.BackupOptions
import com.minonia.android.features.backup.UnsupportedBackupOptionsBuilder
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.features.battery.BatteryOptimizationAnalytics
import com.minonia.android.features.deeplinks.DeepLinkHelper
import com.minonia.android.features.hibernation.HibernationManager
import com.minonia.android.features.logout.LogoutTask
import com.minonia.android.features.refinepaths.scanpaths.ScanPathsListener
import com.minonia.android.features.restore.RestoreNotificationTask
import com.minonia.android.features.search.SearchMenuController
import com.minonia.android.hybridhux.HybridHuxSupport
import com.minonia.android.model.usage.UsageHelper
import com.minonia.android.notification.NotificationManager
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.os.BundleWrapper
import com.minonia.mockable.android.os.LooperWrapper
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Home-screen activity that also serves as its own paging callbacks and shared-preference
 * listener. Lifecycle overrides call into the superclass through the public onSuper and super
 * wrapper methods.
 */
open class MainMenuActivity :
    MainActivity(),
    PagingActivityCallbacks,
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set by freezeActivity and cleared by unfreezeActivity.
     */
    @JvmField
    protected var mActivityFrozen: Boolean = false

    /**
     * Launches the smart-link activity, the hibernation dialog and the settings screen.
     */
    @JvmField
    @Inject
    var mActivityLauncher: ActivityLauncher? = null

    /**
     * Supplies the short-lived token passed to the app feedback manager in initAppFeedback.
     */
    @JvmField
    @Inject
    var mAuthenticationManager: AtpAuthSession? = null

    @JvmField
    @Inject
    var mBaInstalledHelper: BaInstalledHelper? = null

    @JvmField
    @Inject
    var mBundleFactory: BundleWrapper? = null

    /**
     * Receives every backup start request in this class: on first use, after the initial sync
     * finishes, from startBackupIfNecessary and from a trigger_backup intent extra.
     */
    @JvmField
    @Inject
    protected var cloudBackUpManager: BackUpController? = null

    /**
     * Builds the logout task in runLogoutTask.
     */
    @JvmField
    @Inject
    var mLogOutTaskFactory: LogoutTask.LogoutTaskFactory? = null

    /**
     * Created by prepareNabCallback in onCreate. It must exist before syncServiceHandler is built,
     * because the factory is handed this value.
     */
    private var mNabCallback: NabCallback? = null

    @JvmField
    @Inject
    var mNabSyncServiceHandlerFactory: NabSyncServiceHandlerFactory? = null

    @JvmField
    @Inject
    var mNabUiUtils: NabUiUtils? = null

    /**
     * Looked up and made visible in onCreate. It is hidden from onResume, onNewIntent and
     * setUpViews through dismissProgressBar, which tolerates null.
     */
    @JvmField
    protected var mProgressBar: ProgressBar? = null

    @JvmField
    @Inject
    var mRatingManager: RatingManager? = null

    /**
     * Holds the bundle from onCreate; it is null on a fresh launch, which is the only case
     * displayHomeScreen acts on.
     */
    @JvmField
    var mSavedInstanceState: Bundle? = null

    /**
     * Answers whether any sync is enabled and refreshes sync state when the screen is displayed.
     */
    @JvmField
    @Inject
    var mSyncConfigurationPrefHelper: SyncSettingsManager? = null

    /**
     * Decides whether a first sync should start and restores the waiting-for-Wi-Fi state.
     */
    @JvmField
    @Inject
    protected var mSyncUtils: BackupSyncTask? = null

    /**
     * Stays null until onCreate creates it, so onActivityResult and onKeyDown both check for null
     * before using it.
     */
    @JvmField
    @Nullable
    protected var syncServiceHandler: NabSyncServiceHandler? = null

    @JvmField
    @Inject
    var usageHelper: UsageHelper? = null

    /**
     * Holds OFFLINE_MODE_ONLY until setUpViews reports a stage, and is written to the saved state
     * as a string.
     */
    @JvmField
    var authResponseStage: Constants.AuthResponseStage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY
    /**
     * Last value given to setUpViews, and saved in onSaveInstanceState.
     */
    @JvmField
    var configLoaded: Boolean = false
    @JvmField
    @Inject
    var mainMenuSearchHandler: MessagePresenter? = null

    @JvmField
    @Inject
    var searchManager: SearchMenuController? = null

    /**
     * Latched true at the start of initAppFeedback, even when the feature is disabled. This lets
     * setUpViews skip repeated initialisation on later calls.
     */
    @JvmField
    @Volatile
    protected var mAppFeedbackInitialized: Boolean = false

    @JvmField
    @Inject
    var appFeedbackManager: AppFeedbackManager? = null

    @JvmField
    @Inject
    var atpAuthAnalyticsEvent: AuthenticationAnalytics? = null

    @JvmField
    @Inject
    var batteryOptimizationAnalytics: BatteryOptimizationAnalytics? = null

    /**
     * A lateinit property, so reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    open lateinit var capabilityManager: CapabilityRegistry

    @JvmField
    @Inject
    var configManager: ConfigManager? = null

    @JvmField
    @Inject
    var deepLinkingHelper: DeepLinkHelper? = null

    @JvmField
    @Inject
    var handlerFactory: LooperWrapper? = null

    @JvmField
    @Inject
    var hibernationHelper: HibernationManager? = null

    @JvmField
    @Inject
    var huxManager: HybridHuxSupport? = null

    @JvmField
    @Inject
    var loggingHelper: ClientLogHolder? = null

    /**
     * Opened with request code -1 from the negative button of the first-use dialog.
     */
    @JvmField
    @Inject
    var mergeAccountsAppFeature: FeatureGate? = null

    /**
     * Gates the email and nickname collection screen shown from onStart.
     */
    @JvmField
    @Inject
    var collectEmailNicknameAppFeature: FeatureGate? = null

    @JvmField
    @Inject
    var analyticsBackupHealthNotification: AnalyticsBackupHealthNotification? = null

    @JvmField
    @Inject
    var scanPathAnalyticsManager: ScanPathsListener? = null

    /**
     * When enabled, its screen is opened at the end of every onCreate that gets past the exited
     * check.
     */
    @JvmField
    @Inject
    var freeCloudServiceFeature: FeatureGate? = null

    /**
     * Creates the task run by startRestoreNotificationTaskIfNecessary.
     */
    @JvmField
    @Inject
    var restoreNotificationTaskFactory: RestoreNotificationTask.Factory? = null

    @JvmField
    @Inject
    var permissionHandler: UserPermissionRequester? = null

    /**
     * One-way latch set by checkOptIn. The search menu is therefore attached at most once per
     * activity instance.
     */
    @JvmField
    var optInChecked = false

    /**
     * Does nothing when the current layout has no container for it. replace swaps out any fragment
     * already there instead of stacking a second one.
     */
    private fun addWaitingForWifiFragment() {
        if (findViewById<View?>(R.id.waiting_for_wifi_fragment_container) != null) {
            val waitingFragment = WaitingForWifiFragment()
            val transaction = getSupportFragmentManager().beginTransaction()
            transaction.replace(R.id.waiting_for_wifi_fragment_container, waitingFragment, null)
            transaction.commit()
        }
    }

    /**
     * Acts only for an authenticated user. It records authenticated_once before starting a backup
     * built with flag eight.
     */
    private fun initiateInitialContactSyncForContactOnlyUser() {
        if (this.authenticationStorage.isAuthenticated()) {
            mPreferencesEndPoint.putBoolean(
                "authenticated_once",
                true,
            )
            val flag = UnsupportedBackupOptionsBuilder()
            flag.addFlagEight()
            cloudBackUpManager!!.start(getApplicationContext(), flag.build())
        }
    }

    /**
     * Reached only through the companion's static entry point of the same name.
     */
    private fun runPostOptInChecks() {
        handleInlineNotificationVisibility()
        checkMostUsedTags()
    }

    /**
     * A null or empty link launches nothing. Otherwise only the application context goes to the
     * launcher; the link string itself is not passed on.
     */
    private fun runPendingSmartLink(smartLink: String?) {
        if (!TextUtils.isEmpty(smartLink)) {
            mActivityLauncher!!.launchSmartLinkActivity(getApplicationContext())
        }
    }

    private fun logUsageRefreshError(e: ModelException?) {
        log!!.e(LOG_TAG, "ERROR in refreshUsage()", e)
    }

    /**
     * The handler keeps just a weak reference, so the sync service handler does not keep a
     * destroyed activity alive.
     */
    private fun prepareNabCallback() {
        mNabCallback = NabCallbackHandler(this)
    }

    /**
     * Starts nothing until the initial sync is recorded as finished. With the launching intent's
     * initial_backup_without_contacts extra set to true, the options are built from flag eight
     * plus flag 512; otherwise from flag eight alone.
     */
    private fun startInitialBackupIfApplicable() {
        val isInitialBackupFinished = preferenceManager.isInitialSyncFinished
        log.d(
            LOG_TAG,
            "startInitialBackupAfterSyncCompletion called with isInitialSyncCompleted = %b",
            isInitialBackupFinished,
        )
        if (isInitialBackupFinished) {
            val flag = UnsupportedBackupOptionsBuilder()
            flag.addFlagEight()
            val intent = getIntent()
            if ((intent != null) && intent.getBooleanExtra(
                    INTENT_EXTRAS_KEY_INITIAL_BACKUP_WITHOUT_CONTACTS,
                    false,
                )
            ) {
                log.d(LOG_TAG, "InitialBackupWithoutContact")
                flag.addFlag512()
            }
            cloudBackUpManager!!.start(getApplicationContext(), flag.build())
        }
    }

    /**
     * Sends a storage-limit event with the percentage as a decimal string, for example 85 becomes
     * "85", and the button field fixed to "N/A".
     */
    private fun tagLocalyticsForHighestStorageUpgradeNotifications(percentConsumed: Long) {
        val attributes: MutableMap<String?, String?> = ArrayMap<String?, String?>()
        attributes.put("Percent Storage Consumed", percentConsumed.toString())
        attributes.put("Button Pressed", "N/A")
        analytics.tagEvent(
            R.string.event_storage_limit_notification_presented,
            attributes,
        )
    }

    /**
     * mType 2 builds the merge variant, whose second button names mType1. Any other value builds a
     * dialog with only an OK button. Every listener starts a backup if necessary; the negative one
     * also opens the merge-accounts screen. The dialog is not cancelable, so it closes only
     * through a button.
     */
    fun buildDialog(
        mTitle: String?,
        mBusinessResidentialText: String?,
        mType: Int,
        mType1: String,
    ): CommonAlertDialog {
        val dialogDetails1: DialogDetails?
        val listener = DialogInterface.OnClickListener { dialogInterface, i ->
            startBackupIfNecessary()
            dialogInterface.dismiss()
        }

        val negativeListener = DialogInterface.OnClickListener { dialogInterface, i ->
            startBackupIfNecessary()
            mergeAccountsAppFeature!!.openForResult(getActivity(), -1)
            dialogInterface.dismiss()
        }

        // The constant is written first, so the comparison reads plainly; any mType except 2 takes
        // this branch.
        if (2 != mType) {
            dialogDetails1 = DialogDetails(
                getActivity(), DialogDetails.MessageType.INFORMATION,
                mTitle,
                mBusinessResidentialText,
                getString(R.string.ok),
                null,
            )
            dialogDetails1.setPositiveListener(listener)
        } else {
            dialogDetails1 = DialogDetails(
                getActivity(), DialogDetails.MessageType.INFORMATION,
                mTitle,
                mBusinessResidentialText,
                getString(R.string.vzt_merge_account),
                null,
                getString(R.string.use_business_residential_account, mType1),
                null,
            )
            // The positive listener starts backup without merging.
            dialogDetails1.setPositiveListener(listener)
        }
        dialogDetails1.setNegativeListener(negativeListener)
        val dialog = DialogFactory.createDeprecatedDialog(dialogDetails1)
        dialog.setCancelable(false)
        dialog.setOwnerActivity(getActivity())
        return dialog
    }

    /**
     * Despite the name, this checks the phone-numbers permission. The restore notification check
     * runs only when that permission is missing, post-notification permission is granted and the
     * device runs at least Android S.
     */
    fun checkAndShowPhotosPermission() {
        if (!permissionManager.hasPhoneNumbersPermission(this)) {
            if (permissionManager.checkPermissions(
                    this,
                    PermissionGroups.postNotificationsPermissions,
                )
            ) {
                if (SdkVersion.isAtLeastS()) {
                    startRestoreNotificationTaskIfNecessary()
                }
            }
        }
    }

    /**
     * Runs only on the first home-screen use. A null LOB skips the dialog and starts the backup at
     * once; "business", compared case-insensitively, switches the label text. The dialog is only
     * shown here, not awaited, so the preference updates below happen before the user answers.
     */
    fun checkHomeScreenFirstUseandStartBackup() {
        if (mNabUiUtils!!.isHomeScrFirstUse()) {
            // Called on home screen first Use.
            atpAuthAnalyticsEvent!!.tagAuthenticationProfileAttribute(
                "Authenticated",
            )
            var mTitleResidentialText =
                getString(R.string.residential_customer)
            val lob = mNabUiUtils!!.getLobIndicator()
            if (lob != null) {
                if (lob.equals("business", ignoreCase = true)) {
                    mTitleResidentialText =
                        getString(R.string.business_customer)
                }

                val mAlertDialog: CommonAlertDialog
                // Logins from tools get the two-button merge dialog (type 2); others get the
                // single-button dialog (type 1).
                if (mNabUtil!!.isVZTLoginFromTools()) {
                    val mTitleBusinessResidential =
                        getString(R.string.business_residential_merge_header)
                    val mBusinessResidentialMessage = getString(
                        R.string.business_residential_merge_message,
                        mTitleResidentialText,
                        mTitleResidentialText,
                    )
                    mAlertDialog = buildDialog(
                        mTitleBusinessResidential,
                        mBusinessResidentialMessage,
                        2,
                        mTitleResidentialText,
                    )
                    // Replaces the plain message with the same string parsed as HTML, so its
                    // markup renders in the dialog.
                    mAlertDialog.setMessage(
                        Html.fromHtml(
                            getString(
                                R.string.business_residential_merge_message,
                                mTitleResidentialText,
                                mTitleResidentialText,
                            ),
                        ),
                    )
                    mAlertDialog.show()
                } else {
                    val mTitleBusinessResidential =
                        getString(R.string.business_residential_header)
                    val mBusinessResidentialText = getString(
                        R.string.business_residential_message,
                        mTitleResidentialText,
                    )
                    mAlertDialog = buildDialog(
                        mTitleBusinessResidential,
                        mBusinessResidentialText,
                        1,
                        mTitleResidentialText,
                    )
                    mAlertDialog.show()
                }
            } else {
                // Bypass the dialog
                startBackupIfNecessary()
            }
            // These writes run on every first use, whichever dialog path was taken above.
            mNabUiUtils!!.removeVZTCredentialsFromPrefs()
            mNabUiUtils!!.getNabPreferences().edit().putBoolean(
                "home_screen_ever_shown",
                true,
            ).apply()
            // For a first sync, the contact-first-sync marker is removed and FULL_SYNC is set
            // before the contact backup starts.
            if (mSyncUtils!!.shouldStartFirstSync()) {
                mNabUiUtils!!.getNabPreferences().edit().remove(
                    "is_contact_first_sync",
                ).apply()
                mNabUiUtils!!.getNabPreferences().edit().putBoolean(
                    "FULL_SYNC",
                    true,
                ).apply()
                initiateInitialContactSyncForContactOnlyUser()
            }
        }
    }

    fun checkMostUsedTags() {
        searchManager!!.collapseSearch()
    }

    /**
     * Returns early without setting the latch while auth is pending or the app is offline. Later
     * calls from onResume or setUpViews can therefore still attach the search menu.
     */
    fun checkOptIn() {
        if (optInChecked || mWaitForAuth || mOfflineModeManager.isAppInOfflineMode()) {
            return
        }
        optInChecked = true
        searchManager!!.attachSearchMenu(this, MainMenuSupplier(this))
    }

    /**
     * Restarts waiting for Wi-Fi with the stored flags, read with a default of 0, when the waiting
     * flag was left set.
     */
    fun checkWaitForWifiState() {
        if (mPreferencesEndPoint.getBoolean("waiting_for_wifi")) {
            mSyncUtils!!.startWaitingForWifi2(
                mPreferencesEndPoint.getInt(
                    0,
                    "waiting_for_wifi_flags",
                ),
            )
        }
    }

    /**
     * Subclasses can override this to supply a different layout; onCreate calls it before any view
     * lookup.
     */
    open fun createContentView() {
        setContentView(R.layout.main_menu_activity)
    }

    protected open fun dismissProgressBar() {
        if (mProgressBar != null) {
            mProgressBar!!.setVisibility(View.GONE)
        }
    }

    /**
     * Acts only when the layout has a fragment container and the activity is not being restored
     * from saved state.
     */
    open fun displayHomeScreen() {
        if ((findViewById<View?>(R.id.fragment_container) != null) &&
            (mSavedInstanceState == null)
        ) {
            val args = android.support.v4.media.a.n(mBundleFactory)
            args.putBoolean("waiting_for_auth", mWaitForAuth)
        }
    }

    /**
     * An initial backup counts as not taken when initial_sync_key reads 0 or nothing was selected.
     * For example: key 0, battery message not dismissed, sync allowed and some sync enabled
     * returns true; key 1234 with nothing_selected false returns false. A true result while
     * nothing_selected is set also clears that flag, so it counts only once.
     */
    fun displayInitialSyncAlert(): Boolean {
        val isNothingSelected = mPreferencesEndPoint.getBoolean(
            "initial_backup_nothing_selected",
        )
        val isNoInitialBackupTaken =
            ((mPreferencesEndPoint.getLong(
                0,
                "initial_sync_key",
            ) == 0L) || isNothingSelected)
        val show = (
            !mPreferencesEndPoint.getBoolean(
                "user_battery_message_dismissed",
            ) &&
                isNoInitialBackupTaken &&
                mApiConfigManager.isSyncAllowed &&
                mSyncConfigurationPrefHelper!!.isAnySyncEnabled()
            )

        if (show && isNothingSelected) {
            mPreferencesEndPoint.remove(
                "initial_backup_nothing_selected",
            )
        }

        return show
    }

    /**
     * Setting mUIInitialised first lets setUpViews treat an ALL_PASS stage as a reason to dismiss
     * the progress bar. Usage is refreshed only when this is not an app launch, auth is not
     * pending and the app is online; failures go to the log.
     */
    protected open fun displayScreen() {
        mUIInitialised = true
        mSyncConfigurationPrefHelper!!.refreshSyncState()
        displayHomeScreen()
        if (!mNabUtil!!.isAppLaunch() &&
            !mWaitForAuth &&
            !mOfflineModeManager.isAppInOfflineMode()
        ) {
            log!!.d(LOG_TAG, "try to call StorageMeterTask!")
            usageHelper!!.updateUsage(
                null,
                { e -> MainMenuActivity.logUsageRefreshError(this, e) },
            )
        }
        checkWaitForWifiState()
        // The first-use dialog and backup path runs only while the backupStatusCapabilityEnabled
        // feature is off.
        if (!featureManagerProvider.get().isFeatureEnabled("backupStatusCapabilityEnabled")) {
            checkHomeScreenFirstUseandStartBackup()
        }
        val intent: Intent? = getIntent()
        if (intent != null &&
            intent.getBooleanExtra(
                "trigger_backup",
                false,
            )
        ) {
            // A trigger from the backup health notification is also reported to analytics before
            // the flag-one backup starts.
            if (intent.getBooleanExtra("extra_from_backup_health_notification", false)) {
                analyticsBackupHealthNotification!!.sendBackupHealthNotificationEvent(true)
            }
            val flag = BackupOptions.BackupOptionsBuilder()
            flag.addFlagOne()
            cloudBackUpManager!!.start(context, flag.build())
        }
    }

    override fun finishActivity() {
        finish()
    }

    fun freezeActivity() {
        mActivityFrozen = true
    }

    /**
     * Returns the activity itself, which is what the dialog builder and the NAB callback use as
     * their activity.
     */
    override fun getActivity(): Activity {
        return this
    }

    /**
     * The home screen supplies no collection name, content type or query to the paging callbacks.
     */
    override fun getCollectionName(): String? {
        return null
    }

    override fun getContentType(): String? {
        return null
    }

    open fun getFileActionListener(): ActionListener? {
        return null
    }

    override fun getQueryDto(uuid: String?): CloudAppQueryDto? {
        return null
    }

    /**
     * The popup appears only when the launching intent has DeeplinkToHibernation set to true. Its
     * transparency comes from isTransparent, which defaults to true. It is called from both
     * onCreate and onNewIntent.
     */
    fun handleHibernationDeeplink() {
        val intent = getIntent()
        var canDisplayHibernationPopup = false
        if ((intent != null) &&
            intent.getBooleanExtra("DeeplinkToHibernation", false)
        ) {
            canDisplayHibernationPopup = true
        }
        log.d(
            LOG_TAG,
            "handleHibernationDeeplink canDisplayHibernationPopup: %b",
            canDisplayHibernationPopup,
        )
        if (canDisplayHibernationPopup) {
            mActivityLauncher!!.launchHibernationDialog(
                this,
                intent!!.getBooleanExtra("isTransparent", true),
            )
        }
    }

    /**
     * Refreshes the search state and then shows the home-screen message tagged with the
     * home-screen analytics source.
     */
    fun handleInlineNotificationVisibility() {
        searchManager!!.updateSearchState()
        this.mainMenuSearchHandler!!.showMessage(HOME_SCREEN_ANALYTICS_SOURCE)
    }

    /**
     * Posting to a Handler created on the UI thread defers the smart-link check until after the
     * current callback, such as onCreate, returns.
     */
    protected open fun handlePendingSmartLink() {
        val applicationContext = getApplicationContext()
        log!!.d(LOG_TAG, "handlePendingSmartLink null")
        Handler().post { MainMenuActivity.runPendingSmartLink(this) }
    }

    open fun handleVoiceSearchQuery() {
        // no-op default
    }

    open fun hideProgressDialog() {
        dialogFactory.dismissOnUiThread(this, progressDialog)
    }

    /**
     * When showInAppFeedback is disabled, this only sets the latch and logs.
     */
    protected open fun initAppFeedback() {
        mAppFeedbackInitialized = true
        val isAppFeedbackEnabled =
            featureManagerProvider.get().isFeatureEnabled("showInAppFeedback")
        log.d(LOG_TAG, "AppFeedbackManager enabled : %b ", isAppFeedbackEnabled)
        if (isAppFeedbackEnabled) {
            appFeedbackManager!!.start(
                getApplicationContext(),
                mAuthenticationManager!!.getShortLivedToken(),
            )
        }
    }

    override fun isPagingActivityForeground(): Boolean {
        return true
    }

    open fun isShowInAppFeedback(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("showInAppFeedback")
    }

    /**
     * The progress dialog is hidden for every result. Only an OK result for REQUEST_CREDENTIALS
     * replays a service call, whose number comes from the service_call extra and defaults to 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onSuperActivityResult(requestCode, resultCode, data)
        hideProgressDialog()
        if ((REQUEST_CREDENTIALS == requestCode) &&
            (Activity.RESULT_OK == resultCode)
        ) {
            val service_call = data!!.getIntExtra("service_call", 0)
            syncServiceHandler?.makeServiceCall(service_call, null)
        }
    }

    /**
     * The order matters. The exited check stops all setup, the layout must exist before the
     * progress bar lookup, and the callback must exist before the sync handler is created. App
     * feedback starts here only when auth is not pending; otherwise setUpViews starts it later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onSuperCreate(savedInstanceState)
        log!!.d(LOG_TAG, "onCreate start")
        if (exited) {
            return
        }
        permissionManager.resetSessionFlags()
        hibernationHelper!!.register(this, true)

        mSavedInstanceState = savedInstanceState
        log!!.d(LOG_TAG, "creating Main Menu Activity")
        createContentView()
        mProgressBar = findViewById<ProgressBar?>(R.id.progress_bar)
        mProgressBar!!.setVisibility(View.VISIBLE)
        setActionBarTitle(R.string.screen_title_home)
        displayScreen()
        prepareNabCallback()
        syncServiceHandler = mNabSyncServiceHandlerFactory!!.create(
            mNabCallback,
        )
        addWaitingForWifiFragment()
        setupActionBar()
        if (!mWaitForAuth) {
            initAppFeedback()
        }
        registerInitialSyncPreferences()
        handlePendingSmartLink()
        tagMediaFolderSizeEvent()
        handleHibernationDeeplink()
        if (freeCloudServiceFeature!!.isEnabled()) {
            freeCloudServiceFeature!!.openForResult(this, -1)
        }
    }

    override fun onDataContentChanged(cleared: Boolean) {
        // NOTING TO DO HERE.
    }

    /**
     * Writing applicationCrashed as false marks an orderly shutdown. The preference listener is
     * removed before the superclass teardown.
     */
    override fun onDestroy() {
        mPreferencesEndPoint.putBoolean(
            "applicationCrashed",
            false,
        )
        unRegisterInitialSyncPreferences()
        log!!.d(LOG_TAG, "onDestroy.called")
        onSuperDestroy()
    }

    /**
     * On back, the sync service is unbound only when a handler exists and no tasks are running.
     * Every key event is still passed to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            log!!.d(
                LOG_TAG,
                "onKeyDown checking for ongoing tasks before stopping services",
            )
            if ((syncServiceHandler != null) &&
                !syncServiceHandler!!.checkForOnGoingTasks()
            ) {
                log!!.d(LOG_TAG, "onKeyDown unbinding services")
                syncServiceHandler!!.unBindService()
            }
        }

        return superOnKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        superNewIntent(intent)
        log!!.d(LOG_TAG, "onNewIntent")
        dismissProgressBar()
        // The extra is reset after use, so reading the same intent again does not reopen settings.
        if (intent.getBooleanExtra("launch_backup_settings", false)) {
            startConfigurationSyncActivity()
            intent.putExtra("launch_backup_settings", false)
        }

        if (intent.getBooleanExtra(LOGOUT_APP_REQUESTED, false)) {
            runLogoutTask(getApplicationContext())
        }
        // The storage percentage is read only for that one notification action id, with 0 as the
        // default.
        val notificationId =
            NotificationManager.getNotifyActionId(intent)
        if (6563585 == notificationId) {
            tagLocalyticsForHighestStorageUpgradeNotifications(
                intent.getLongExtra("storage_consumed_percentage", 0),
            )
        }
        handleHibernationDeeplink()
        handleVoiceSearchQuery()
    }

    /**
     * Clearing the app-launch flag lets a later displayScreen refresh usage.
     */
    override fun onPause() {
        onSuperPause()
        mNabUtil!!.setAppLaunch(false)
        analyticsSessionStop()
    }

    /**
     * Runs on every return to the foreground. It hides the progress bar, may show the rating flow,
     * retries the opt-in attach and requests permissions before updating the search state.
     */
    override fun onResume() {
        onSuperResume()
        hibernationHelper!!.checkIfHibernationDisabled(this, false)
        dismissProgressBar()
        analyticsSessionStart()
        if (isShowInAppFeedback()) {
            log!!.d(
                LOG_TAG,
                "MainMenuActivity().onResume: checking AppFeedbackManager condition",
            )
            mRatingManager!!.showRatingFlowIfConditionsAreMet(this)
        }
        checkOptIn()
        permissionManager.notifyPermissionsChanged()
        permissionHandler!!.requestPermissions(this)
        handleInlineNotificationVisibility()

        batteryOptimizationAnalytics!!.sendBatteryOptimizationStatus()
        checkAndShowPhotosPermission()
    }

    /**
     * Stores the auth stage and config-loaded flag under the companion's state keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        superOnSaveInstanceState(outState)
        outState.putString(STATE_PARAM_AUTH_STAGE, authResponseStage.toString())
        outState.putBoolean(STATE_PARAM_CONFIG_LOADED, configLoaded)
    }

    /**
     * Ignores every key except initial_sync_finished, and acts only when that value reads true. It
     * runs the superclass's sync-finished handling before trying the initial backup.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        if ("initial_sync_finished" == key) {
            log.d(LOG_TAG, "onInitialSyncFinished -INITIAL_SYNC_FINISHED ")
            if (preferenceManager.isInitialSyncFinished) {
                log.d(LOG_TAG, "onInitialSyncFinished -INITIAL_SYNC_FINISHED true")
                super.onInitialSyncFinished()
                startInitialBackupIfApplicable()
            }
        }
    }

    /**
     * Collapses search and may open the nickname screen each time the activity becomes visible.
     */
    override fun onStart() {
        superOnStart()
        checkMostUsedTags()
        showEmailNicknameCollectionScreenIfNeeded()
    }

    /**
     * Public wrappers that call the superclass versions, so each override can invoke them as a
     * separate method.
     */
    fun onSuperActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onSuperCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun onSuperDestroy() {
        super.onDestroy()
    }

    fun onSuperPause() {
        super.onPause()
    }

    fun onSuperResume() {
        super.onResume()
    }

    override fun refreshViews(profileUpdate: Boolean) {
        // NOTING TO DO HERE.
    }

    protected open fun registerInitialSyncPreferences() {
        // Registering on the general preferences routes their changes to onSharedPreferenceChanged
        // until onDestroy unregisters it.
        preferenceManager.generalPreferences.registerOnSharedPreferenceChangeListener(
            this,
        )
        // A first sync that finished before the listener was registered ends the wait for it as well.
        if (mWaitForInitialSync && preferenceManager.isInitialSyncFinished) {
            // Calling the handler directly reuses its checks and its backup start.
            onSharedPreferenceChanged(preferenceManager.generalPreferences, "initial_sync_finished")
        }
    }

    /**
     * Builds a logout task from the factory and runs it at once.
     */
    protected fun runLogoutTask(context: Context) {
        mLogOutTaskFactory!!.create(
            j0(
                context,
                log,
            ),
            true,
            null,
            true,
        ).execute()
    }

    /**
     * Both values are stored whatever the branch. With the UI initialised and stage ALL_PASS,
     * feedback starts if needed, the bar is hidden and opt-in is checked. Otherwise a loaded
     * config starts feedback, and hides the bar only on the first such call. For example,
     * OFFLINE_MODE_ONLY with configLoaded true hides it once; a second call does not.
     */
    override fun setUpViews(stage: Constants.AuthResponseStage, configLoaded: Boolean) {
        this.authResponseStage = stage
        this.configLoaded = configLoaded
        if (mUIInitialised && (Constants.AuthResponseStage.ALL_PASS == stage)) {
            if (!mAppFeedbackInitialized) {
                initAppFeedback()
            }
            dismissProgressBar()
            checkOptIn()
        } else if (configLoaded) {
            if (!mAppFeedbackInitialized) {
                initAppFeedback()
            }
            if (!mOfflineModeRefreshed) {
                mOfflineModeRefreshed = true
                dismissProgressBar()
            }
        }
    }

    override fun shouldDismissProgressDialog(): Boolean {
        return false
    }

    /**
     * Starts the collection screen only when the feature is enabled and its intent's extras have
     * isMemberFlow set to true. Missing extras mean nothing is shown.
     */
    fun showEmailNicknameCollectionScreenIfNeeded() {
        if (collectEmailNicknameAppFeature!!.isEnabled()) {
            val intent = collectEmailNicknameAppFeature!!.createIntent(this)
            val bundle = intent.getExtras()
            if ((bundle != null) && bundle.getBoolean("isMemberFlow")) {
                startActivity(intent)
            }
        }
    }

    /**
     * Does nothing when no sync is enabled. With restore disabled, it starts a flag-eight backup
     * immediately. With restore enabled, it defers to startInitialBackupIfApplicable, which also
     * requires the initial sync to have finished.
     */
    protected fun startBackupIfNecessary() {
        log!!.d(LOG_TAG, "startBackupIfNecessary")
        if (mSyncConfigurationPrefHelper!!.isAnySyncEnabled()) {
            if (!mApiConfigManager.isRestoreEnabled) {
                // restore not enabled start initial backup without waiting for
                // the content check
                log!!.d(
                    LOG_TAG,
                    "startBackupIfNecessary, restore not enabled start initial backup without waiting for content check",
                )
                val applicationContext = getApplicationContext()
                val flag = UnsupportedBackupOptionsBuilder()
                flag.addFlagEight()
                cloudBackUpManager!!.start(
                    applicationContext,
                    flag.build(),
                )
            } else {
                // restore enabled: start initial backup based on
                // the content check status.
                log!!.d(
                    LOG_TAG,
                    "startBackupIfNecessary, call start initial backup based on content check status",
                )
                startInitialBackupIfApplicable()
            }
        }
    }

    protected open fun startConfigurationSyncActivity() {
        mActivityLauncher!!.launchSettings(this)
    }

    fun startRestoreNotificationTaskIfNecessary() {
        // Restore must be enabled and available, and must not already be in progress.
        if (mApiConfigManager.isRestoreEnabled &&
            mApiConfigManager.isRestoreAvailable() &&
            !mApiConfigManager.isRestoreInProgress()
        ) {
            // The check runs only while restore_notif_chk_attempted reads false.
            if (!mPreferencesEndPoint.getBoolean("restore_notif_chk_attempted")) {
                log!!.d(LOG_TAG, "Starting restore notification check")
                restoreNotificationTaskFactory!!
                    .create(
                        object : com.google.common.base.c<Boolean>(), ErrorAwareCallback<Boolean> {
                            // Logs the error; true is returned as the callback's result.
                            override fun handleError(e: Exception?): Boolean {
                                log!!.d(
                                    LOG_TAG,
                                    "startRestoreNotificationTaskIfNecessary onError",
                                )
                                return true
                            }

                            override fun onSuccess(result: Boolean?) {
                                log!!.d(
                                    LOG_TAG,
                                    "startRestoreNotificationTaskIfNecessary onSuccess",
                                )
                            }
                        },
                    ).execute()
            } else {
                log!!.d(
                    LOG_TAG,
                    "Restore notification check already attempted, not starting a new one",
                )
            }
        }
    }

    fun superNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    fun superOnKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    open fun superOnSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun superOnStart() {
        super.onStart()
    }

    /**
     * Tags media folder sizes at most once per preference store while the tagMediaFolderSize
     * feature is on. The pref_key_media_size_tagged flag is set right after the scan callback.
     */
    fun tagMediaFolderSizeEvent() {
        if (featureManagerProvider.get().isFeatureEnabled("tagMediaFolderSize")) {
            if (!mPreferencesEndPoint.getBoolean("pref_key_media_size_tagged")) {
                scanPathAnalyticsManager!!.onScanFinished()
                mPreferencesEndPoint.putBoolean(
                    "pref_key_media_size_tagged",
                    true,
                )
            }
        }
    }

    protected open fun unRegisterInitialSyncPreferences() {
        preferenceManager.generalPreferences.unregisterOnSharedPreferenceChangeListener(
            this,
        )
    }

    override fun unfreezeActivity() {
        mActivityFrozen = false
    }

    /**
     * Holds the activity through a WeakReference, so each callback first checks that it still
     * exists and returns if it has been collected.
     */
    class NabCallbackHandler(activity: MainMenuActivity?) : NabCallback {
        private val activityRef: WeakReference<MainMenuActivity?>

        /**
         * Holds a strong reference only for as long as the posted runnable lives.
         */
        private class HideProgressRunnable(private val activity: MainMenuActivity) : Runnable {
            override fun run() {
                activity.hideProgressDialog()
            }
        }

        init {
            this.activityRef = WeakReference<MainMenuActivity?>(activity)
        }

        /**
         * Always hides the progress dialog on the calling thread when the activity still exists.
         * Error code 37 also posts a second hide onto the UI thread.
         */
        override fun onNabCallFail(error: NabError?) {
            val activity = activityRef.get()
            if (activity == null) {
                return
            }

            activity.hideProgressDialog()
            val activityContext = activity.getActivity()
            if (activityContext == null) {
                return
            }

            if (37 == error?.getErrorCode()) {
                activityContext.runOnUiThread(HideProgressRunnable(activity))
            }
        }

        /**
         * Success needs no handling here.
         */
        override fun onNabCallSuccess(responseCode: Int, data: Map<String?, Any?>?) {
        }
    }

    companion object {
        private const val LOG_TAG = "MainMenuActivity"
        /**
         * Passed to the search handler's showMessage as the message source.
         */
        const val HOME_SCREEN_ANALYTICS_SOURCE: String = "home screen"
        /**
         * Intent extra checked in onNewIntent; true runs the logout task.
         */
        const val LOGOUT_APP_REQUESTED: String = "logout.app.requested"
        /**
         * Intent extra read in startInitialBackupIfApplicable; true adds flag 512 to the backup
         * options.
         */
        const val INTENT_EXTRAS_KEY_INITIAL_BACKUP_WITHOUT_CONTACTS: String =
            "initial_backup_without_contacts"
        private const val INITIAL_SYNC_DEFAULT_TIME = 0L
        /**
         * Request code compared in onActivityResult before a service call is replayed.
         */
        protected const val REQUEST_CREDENTIALS: Int = 0x25

        // Static entry points invoked by the lambdas of this activity.
        @JvmStatic
        fun runPostOptInChecks(mMainMenuActivity: MainMenuActivity) {
            mMainMenuActivity.runPostOptInChecks()
        }

        @JvmStatic
        fun runPendingSmartLink(mMainMenuActivity: MainMenuActivity) {
            mMainMenuActivity.runPendingSmartLink(null)
        }

        @JvmStatic
        fun logUsageRefreshError(mMainMenuActivity: MainMenuActivity, e: ModelException?) {
            // Forwards errors from the usage refresh lambda in displayScreen to the activity's
            // logger.
            mMainMenuActivity.logUsageRefreshError(e)
        }

        /**
         * Bundle keys written in onSaveInstanceState.
         */
        const val STATE_PARAM_AUTH_STAGE: String = "auth_response_stage"
        const val STATE_PARAM_CONFIG_LOADED: String = "config_loaded"
    }
}
