/*
 * Runs the "what to back up" step of this setup flow on top of WhatToBackUpViewModel: it saves the
 * user's data class choices as a bit mask, writes a saved mask back into the settings table on
 * refresh, asks for missing permissions and starts the cloud backup. handleBackupSelectedButton
 * either posts the missing permissions to permissionsLiveData, after which onPermissionsResult
 * finishes the path, or starts the backup at once. Both paths end by calling
 * saveSelectedDataClasses and posting AttSetupView(0) to viewStateLiveData. The same
 * isSetupComplete check picks the analytics source, the notification, whether the mask is saved
 * and the provisioned flag.
 */
package com.minonia.android.setup.att.ui.model

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.AuthenticationHelperImpl
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.accounts.AccountHelper
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.features.backup.UnsupportedBackupOptionsBuilder
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.DataClassEnabledButtonModel
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpViewModel
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.notification.NotificationManager
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.setup.att.ManageStorageSetupAdapter
import com.minonia.android.setup.att.ui.view.AttSetupView
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Provider

/**
 * Only the parameters marked private val are kept here; the rest go to WhatToBackUpViewModel,
 * whose log, permissionManager and getDataClassUtils this class also uses.
 */
class AttWhatToBackUpViewModel(log: Logger2,
                               build: SdkVersion,
                               permissionManager: PermissionRequestManager,
                               apiConfigManager: SncConfigManager,
                               featureManager: FeatureConfig,
                               onboardingCoordinator: Provider<OnboardingCoordinator>,
                               reachability: ReachabilityMonitor,
                               sncConfigRequest: SncConfigRequest,
                               activityLauncher: ActivityLauncher,
                               dataClassUtils: DataClassUtils,
                               onboardingAnalytics: OnboardingAnalytics,
                               sncConfigProvider: SncConfigProvider,
                               private val cloudBackUpManager: BackUpController,
                               private val preferencesEndPoint: PreferencesApi,
                               private val preferenceManager: PreferenceManager,
                               private val authenticationStorage: AuthTokenStorage,
                               private val authenticationHelperImpl: AuthenticationHelperImpl,
                               private val androidAccountHelper: AccountHelper,
                               private val analyticsService: AnalyticsService,
                               private val attSetupModeHelper: ManageStorageSetupAdapter,
                               private val notificationManager: NotificationManager,
                               onboardingAuthPreferences: OnboardingAuthPreferences,
                               featureFlag: FeatureFlagsBase,
                               settingHelper: HowToBackUpSettingHelper,
                               analyticsSettings: SettingsAnalyticsTracker,
                               converter: FormatUtils) : WhatToBackUpViewModel(log, build, permissionManager, apiConfigManager,
                                                                                 featureManager, onboardingCoordinator,
                                                                                 reachability, sncConfigRequest,
                                                                                 activityLauncher, dataClassUtils,
                                                                                 onboardingAnalytics, sncConfigProvider,
                                                                                 onboardingAuthPreferences, settingHelper,
                                                                                 analyticsSettings, featureFlag,
                                                                                 converter) {

    companion object {
        /**
         * Tag passed with every debug log call in this class.
         */
        private const val TAG = "b"
    }

    // Gets AttSetupView(0) at the end of every completed choice; setValue means callers must be on
    // the main thread.
    val viewStateLiveData: MutableLiveData<AttSetupView> = MutableLiveData()
    // Gets the permissions that still fail their check, so the view can request them and then call
    // onPermissionsResult.
    val permissionsLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()

    // Runs the base refresh first, then builds fresh models only to read each one's type and
    // settingsTableValue for the restore below.
    override fun refreshState(context: Context) {
        super.refreshState(context)
        val resources = context.resources
        val models = createDataClassModels(resources)
        // Stored selection is a bit mask with one bit per data class type
        val dataClassSelection = preferencesEndPoint.getIntOrDefault(-1, "pref_oobe_dataclass_selections")
        // The default of -1 means no mask was ever saved, and the settings table is then left as
        // the base refresh set it.
        if (dataClassSelection != -1) {
            var enabled = 0
            models.forEach { dataClassEnabledButtonModel ->
                when (dataClassEnabledButtonModel.type) {
                    // Type-to-bit map: 32→1, 64→2, 16→4, 4→8, 2→16, 8→32, 1→64. It must match the
                    // one in saveSelectedDataClasses, or saved choices come back on the wrong
                    // classes. Example: a stored 33 enables type 32 (33 and 1 = 1) and type 8 (33
                    // and 32 = 32), and disables type 64 (33 and 2 = 0).
                    32L -> {
                        enabled = if ((dataClassSelection and 1) == 1) 1 else 0
                    }

                    64L -> {
                        enabled = if ((dataClassSelection and 2) == 2) 1 else 0
                    }

                    16L -> {
                        enabled = if ((dataClassSelection and 4) == 4) 1 else 0
                    }

                    4L -> {
                        enabled = if ((dataClassSelection and 8) == 8) 1 else 0
                    }

                    2L -> {
                        enabled = if ((dataClassSelection and 16) == 16) 1 else 0
                    }

                    8L -> {
                        enabled = if ((dataClassSelection and 32) == 32) 1 else 0
                    }

                    1L -> {
                        enabled = if ((dataClassSelection and 64) == 64) 1 else 0
                    }
                }
                // Writes 1 or 0 for this data class through the base class's DataClassUtils.
                getDataClassUtils().updateSettingsTable(context, dataClassEnabledButtonModel.settingsTableValue, enabled)
            }
        }
    }

    // Handles the Next button. It logs analytics, stores the backup setting, and then splits on
    // whether any data class is selected.
    fun handleBackupSelectedButton(context: Context, dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>) {
        log.debug(TAG, "handleBackupSelectedButton")
        val fieldAttrs = hashMapOf("Option" to "Next")
        // Setup complete is reported as source SUW, otherwise as PCLOUD.
        if (attSetupModeHelper.isSetupComplete()) {
            fieldAttrs["Source ID"] = "SUW"
        } else {
            fieldAttrs["Source ID"] = "PCLOUD"
        }
        analyticsService.logEventWithAttributes(R.string.event_provisioning_what_to_back_up, fieldAttrs)
        // startBackUp sets this flag again, so it is set whether or not the backup starts here.
        preferencesEndPoint.putBoolean("additional_sign_in_required", true)
        saveHowToBackUpSetting()
        if (dataClassEnabledButtonModels.any { it.isSelected }) {
            val permissions = ArrayList<String>()
            // The required permissions are asked for whenever any class is selected, even if no
            // selected class lists them.
            val mandatoryPermissions = permissionManager.requiredPermissions
            if (!permissionManager.checkPermissions(context, mandatoryPermissions)) {
                permissions.addAll(mandatoryPermissions)
            }
            // Each selected class's permission list is checked as a whole. Lists are appended
            // without removing duplicates, so a shared permission can appear more than once.
            dataClassEnabledButtonModels.filter { it.isSelected }.forEach { dataClassEnabledButtonModel ->
                val features = dataClassEnabledButtonModel.permissions
                if (!permissionManager.checkPermissions(context, features)) {
                    permissions.addAll(features)
                }
            }
            // The backup waits while any permission is missing. The saving and view state for that
            // case happen later in onPermissionsResult.
            if (permissions.isNotEmpty()) {
                log.debug(TAG, "handleBackupSelectedButton Request Permissions")
                permissionsLiveData.setValue(permissions)
            } else {
                log.debug(TAG, "handleBackupSelectedButton Start Backup")
                startBackUp(context)
                saveSelectedDataClasses(context, dataClassEnabledButtonModels)
                viewStateLiveData.setValue(AttSetupView(0))
            }
        } else {
            // With nothing selected, no backup starts, and every class is saved as off.
            log.debug(TAG, "handleBackupSelectedButton No dataclass selected")
            // The notification shows only while setup is not complete.
            if (!attSetupModeHelper.isSetupComplete()) {
                notificationManager.showNotification(6567685)
            }
            saveSelectedDataClasses(context, dataClassEnabledButtonModels)
            viewStateLiveData.setValue(AttSetupView(0))
        }
    }

    fun isAttSetupMode() = attSetupModeHelper.isSetupComplete()

    /**
     * Dark colors follow the system theme only in the ATT setup mode, as the storage selection
     * flow turns its dark mode on from the same setup mode check.
     */
    fun isAutoDarkModeEnabled() = isAttSetupMode()

    // Only the required permissions decide whether the backup starts. A class whose own
    // permissions were denied is switched off inside saveSelectedDataClasses, and the choice
    // finishes either way.
    fun onPermissionsResult(context: Context, dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>) {
        log.debug(TAG, "permissionsResult")
        if (permissionManager.checkPermissions(context, permissionManager.requiredPermissions)) {
            startBackUp(context)
        }
        saveSelectedDataClasses(context, dataClassEnabledButtonModels)
        viewStateLiveData.setValue(AttSetupView(0))
    }

    // Shows the notification with this id and sets the analytics user segment; nothing else
    // changes.
    fun showNonMediaRestoreScreen() {
        notificationManager.showNotification(6554368)
        analyticsService.setUserSegment(R.string.screen_non_media_restore_content_from_notif_screen)
    }

    // Changes the passed models in place: each one's isSelected is updated as well as saved.
    fun saveSelectedDataClasses(context: Context, dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>) {
        // Builds the bit mask read back in refreshState
        var dataClassSelection = 0
        dataClassEnabledButtonModels.forEach { dataClassEnabledButtonModel ->
            updatePermissionState(context, dataClassEnabledButtonModel)
            // updatePermissionState runs first, so a class stays selected only if
            // isPermissionGranted is true after it. The mask and the saved setting then leave out
            // classes whose permissions are missing.
            dataClassEnabledButtonModel.isSelected = (dataClassEnabledButtonModel.isPermissionGranted && dataClassEnabledButtonModel.isSelected)
            if (dataClassEnabledButtonModel.isSelected) {
                when (dataClassEnabledButtonModel.type) {
                    // Example: types 32 and 8 selected and granted give 0 or 1 or 32 = 33, which
                    // refreshState decodes back to those two classes.
                    32L -> dataClassSelection = dataClassSelection or 1
                    64L -> dataClassSelection = dataClassSelection or 2
                    16L -> dataClassSelection = dataClassSelection or 4
                    4L -> dataClassSelection = dataClassSelection or 8
                    2L -> dataClassSelection = dataClassSelection or 16
                    8L -> dataClassSelection = dataClassSelection or 32
                    1L -> dataClassSelection = dataClassSelection or 64
                }
            }
            saveDataClassSetting(context, dataClassEnabledButtonModel)
        }
        // The mask is saved only when setup is complete. Otherwise the earlier stored value, or
        // none, is what refreshState sees.
        if (attSetupModeHelper.isSetupComplete()) {
            preferencesEndPoint.putInt(dataClassSelection, "pref_oobe_dataclass_selections")
        }
    }

    // Marks the user as signed in, reports auth success, makes sure the account exists, and only
    // then starts the backup.
    fun startBackUp(context: Context) {
        log.debug(TAG, "startBackUp")
        // Stores the signed-in user's uid as last_logged_in_user_id in the backup preferences.
        preferencesEndPoint.putBoolean("authenticated_once", true)
        authenticationStorage.setUserLoginStatus(true)
        val lastLoginUser = authenticationStorage.getDvUserUid()
        preferenceManager.getBackUpPreferences().edit { putString("last_logged_in_user_id", lastLoginUser) }
        val userId = authenticationStorage.getDvUserUid()
        val contextToken = authenticationStorage.getContextToken()
        // Passes the stored uid and context token with null as the third argument.
        authenticationHelperImpl.onAuthSuccess2(userId, contextToken, null)
        androidAccountHelper.ensureAccountExists()
        preferencesEndPoint.putBoolean("additional_sign_in_required", true)
        // Records whether provisioning happened with setup complete, using the same check as the
        // rest of the class.
        preferencesEndPoint.putBoolean("state_provisioned_in_oobe", attSetupModeHelper.isSetupComplete())
        // The options carry only the flag added by addFlagEight.
        val backupOptionsBuilder = UnsupportedBackupOptionsBuilder()
        backupOptionsBuilder.addFlagEight()
        val backupOptions = backupOptionsBuilder.build()
        cloudBackUpManager.start(context, backupOptions)
    }
}
