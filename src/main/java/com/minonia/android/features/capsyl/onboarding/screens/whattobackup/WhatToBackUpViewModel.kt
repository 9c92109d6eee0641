/*
 * Drives the onboarding step where the user picks which data classes to back up and whether mobile
 * data may be used. refreshState rebuilds the UI state from string resources and a fresh list of
 * data class models, then reloads each model's stored selection and current permission. A click
 * either toggles a model directly or starts a permission request; when that request leaves the
 * app, the model is remembered so the next refreshState can finish the toggle. On confirmation,
 * handleBackupSelected either requests missing permissions or goes straight to
 * onSelectionConfirmed, which persists every selection and the network choice, tags analytics,
 * marks the flow finished and moves on.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup

import androidx.compose.ui.graphics.Color
import android.content.Context
import android.content.res.Resources
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.FormattedSize
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.syncdrive.android.ui.util.buildStyledText
import java.util.Locale
import javax.inject.Provider

/**
 * The view model of the onboarding screen where the user chooses what to back up.
 */
open class WhatToBackUpViewModel
/**
 * The first eleven parameters are handed to OnboardingViewModel, in the order its constructor
 * takes them, which differs from the order here; the rest are kept only by this class.
 */
constructor(
    log: Logger2,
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
    private val sncConfigProvider: SncConfigProvider,
    private val onBoardingPreference: OnboardingAuthPreferences,
    private val settingHelper: HowToBackUpSettingHelper,
    private val analyticsSettings: SettingsAnalyticsTracker,
    private val featureFlag: FeatureFlagsBase,
    private val converter: FormatUtils
) : OnboardingViewModel(
    log,
    build,
    permissionManager,
    apiConfigManager,
    featureManager,
    reachability,
    sncConfigRequest,
    onboardingCoordinator,
    activityLauncher,
    dataClassUtils,
    onboardingAnalytics
) {

    // Keeps its own reference to the same DataClassUtils passed to the base class; it reads and
    // writes the per-data-class settings and is returned by getDataClassUtils.
    private val dataClassUtils = dataClassUtils

    // Holds the screen model observed by the UI; refreshState replaces the whole value each time
    // rather than mutating it.
    private val uiState: MutableLiveData<WhatToBackUpModel> =
        MutableLiveData<WhatToBackUpModel>()

    // Same object as uiState under a second name, so a write through either one reaches observers
    // of getUiState.
    private val liveUiState = uiState
    // Stays true until lockDataClassClicks; after that every click takes the toggle branch in
    // onDataClassClicked and no permission is requested.
    private var dataClassClickable = true
    // Set when a permission flow leaves the app, through the settings prompt or all files access;
    // refreshState clears it once it has handled pendingModel.
    private var awaitingPermissionResult = false
    private var pendingModel: DataClassEnabledButtonModel? = null
    // Defaults to allowing mobile data; read by saveHowToBackUpSetting and by the analytics tag in
    // saveSelectedDataClasses.
    private var wifiAndMobile = true

    init {
        // A placeholder with empty texts and no models is needed because refreshState returns
        // early on a null value and only replaces a non-null one via let; without it the screen
        // state would never be filled.
        liveUiState.value = WhatToBackUpModel(
            "",
            "",
            AnnotatedString(""),
            "",
            AnnotatedString(""),
            "",
            "",
            emptyList()
        )
    }

    companion object {
        // Backup type 2 is contacts
        @JvmStatic
        fun findContactsModel(
            dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>
        ): DataClassEnabledButtonModel? {
            // Returns the first model whose type matches, or null when the list has none, as on a
            // list built without the contacts entry.
            for (model in dataClassEnabledButtonModels) {
                if (model.type == 2L) {
                    return model
                }
            }
            return null
        }

        @JvmStatic
        fun areAllGranted(permissionsMap: Map<String, Boolean>): Boolean {
            // An empty map gives false, because all on an empty collection is true; e.g. {} gives
            // false, {A=true, B=false} gives false, {A=true} gives true.
            return permissionsMap.isNotEmpty() && permissionsMap.values.all { it == true }
        }
    }

    fun checkAndRequestPermission(
        activity: ComponentActivity,
        dataClassEnabledButtonModel: DataClassEnabledButtonModel,
        requestPermissionLauncher:
        ManagedActivityResultLauncher<Array<String>, Map<@JvmSuppressWildcards String, @JvmSuppressWildcards Boolean>>
    ) {
        // Backup type 4 is documents, which needs all files access
        if (dataClassEnabledButtonModel.type == 4L) {
            log.debug("d", "checkAndRequestAllFilesAccessPermission")
            // Opens the settings fallback only when storage access is missing, but the model is
            // marked pending either way, so the next refreshState re-checks access and completes
            // the toggle.
            if (!permissionManager.hasStorageAccess()) {
                permissionManager.requestSettingsFallback(activity)
            }
            awaitingPermissionResult = true
            pendingModel = dataClassEnabledButtonModel
        } else {
            // Where the runtime dialog can still be shown, the launcher's result callback handles
            // the outcome and nothing is marked pending here.
            if (canRequestPermission(activity, dataClassEnabledButtonModel.permissions)) {
                requestPermissionLauncher.launch(dataClassEnabledButtonModel.permissions)
            } else {
                // Otherwise the user is sent to settings, and the model is remembered so
                // refreshState can re-check the permission when the screen resumes.
                OnboardingViewModel.requestSettingsPrompt(this, activity, dataClassEnabledButtonModel.permissions)
                awaitingPermissionResult = true
                pendingModel = dataClassEnabledButtonModel
            }
        }
    }

    fun updatePermissionState(context: Context, dataClassEnabledButtonModel: DataClassEnabledButtonModel) {
        log.debug("d", "checkSelfPermission name: %s, permission granted: %b",
                dataClassEnabledButtonModel.name, dataClassEnabledButtonModel.isPermissionGranted)
        // Backup type 4 is documents, 16 is music
        if (dataClassEnabledButtonModel.type == 4L) {
            // Documents and music use dedicated checks, and every other type checks its own
            // permission array; the result overwrites whatever the model held before.
            dataClassEnabledButtonModel.isPermissionGranted = permissionManager.hasStorageAccess()
        } else if (dataClassEnabledButtonModel.type == 16L) {
            dataClassEnabledButtonModel.isPermissionGranted = permissionManager.hasMediaPermission()
        } else {
            dataClassEnabledButtonModel.isPermissionGranted =
                permissionManager.checkPermissions(context, dataClassEnabledButtonModel.permissions)
        }
    }

    fun saveSelectedDataClasses(
        activity: ComponentActivity,
        dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>
    ) {
        // Writes 1 or 0 for every model, so deselected classes are stored as off rather than left
        // at an earlier value.
        for (model in dataClassEnabledButtonModels) {
            saveDataClassSetting(activity, model)
        }
        saveHowToBackUpSetting()
        onboardingAnalytics.tagEventSelectedDataClasses(
            if (wifiAndMobile) "Wi-Fi and Mobile" else "Wi-Fi",
            dataClassEnabledButtonModels
        )
        // Marks the onboarding flow finished; refreshState sets it back to false on each refresh,
        // so it stays true only once a selection has been saved.
        onBoardingPreference.setOnBoardingFlowStatus(true)
        navigateToNextCapability(false)
    }

    fun createDataClassModels(resources: Resources): ArrayList<DataClassEnabledButtonModel> {
        // Photos, videos and music choose between a newer permission set and a fallback set by
        // SdkVersion.isAtLeastTiramisu, so the permissions requested depend on the OS version.
        val photos = DataClassEnabledButtonModel(
            resources.getString(R.string.dataclass_photos),
            "photos.sync",
            32L,
            if (SdkVersion.isAtLeastTiramisu()) PermissionGroups.mediaPermissions
            else PermissionSets.mediaStoreFallbackPermissions
        )
        val videos = DataClassEnabledButtonModel(
            resources.getString(R.string.dataclass_videos),
            "videos.sync",
            64L,
            if (SdkVersion.isAtLeastTiramisu()) PermissionGroups.mediaPermissions
            else PermissionSets.mediaStoreFallbackPermissions
        )
        val music = DataClassEnabledButtonModel(
            resources.getString(R.string.dataclass_musics),
            "music.sync",
            16L,
            if (SdkVersion.isAtLeastTiramisu()) PermissionSets.audioPermissions
            else PermissionSets.mediaStoreFallbackPermissions
        )

        // Built without a permission array; its access goes through hasStorageAccess in
        // checkAndRequestPermission and updatePermissionState.
        val docs = DataClassEnabledButtonModel(
            resources.getString(R.string.dataclass_docs),
            "document.sync",
            4L
        )

        val contacts = DataClassEnabledButtonModel(
            resources.getString(R.string.dataclass_contacts),
            "contacts.sync",
            2L,
            PermissionSets.accountContactPermissions
        )

        val dataClassEnabledButtonModelList = arrayListOf(
            photos, videos, music, docs, contacts
        )

        if (!apiConfigManager.isTablet) {
            val dataClassEnabledCalls =
                DataClassEnabledButtonModel(
                    resources.getString(R.string.dataclass_calls),
                    "calllogs.sync",
                    1L,
                    PermissionSets.callLogPermissions
                )
            val dataClassEnabledMessages =
                DataClassEnabledButtonModel(
                    resources.getString(R.string.dataclass_messages),
                    "messages.sync",
                    8L,
                    PermissionSets.smsReceivePermissions
                )
            // The base list has five entries, so index 5 appends messages and index 6 then puts
            // calls after it, giving photos, videos, music, docs, contacts, messages, calls;
            // removing a base entry would make add(5) throw IndexOutOfBoundsException.
            dataClassEnabledButtonModelList.add(5, dataClassEnabledMessages)
            dataClassEnabledButtonModelList.add(6, dataClassEnabledCalls)
        }
        return dataClassEnabledButtonModelList
    }

    fun getAudioExtensionsText(resources: Resources): String {
        // Joins with the separator resource and uppercases with Locale.ROOT so the result does not
        // depend on the device language; e.g. mp3 and wav joined with ", " give "MP3, WAV".
        return apiConfigManager.audioExtensions.joinToString(
            resources.getString(
                R.string.onboarding_learn_more_about_what_to_backup_dialog_content_separator
            )
        ).uppercase(Locale.ROOT)
    }

    fun getDataClassUtils(): DataClassUtils {
        return dataClassUtils
    }

    fun getDocumentExtensionsText(resources: Resources): String {
        // Same joining and uppercasing as getAudioExtensionsText, applied to the document
        // extension list.
        return apiConfigManager.documentExtensions.joinToString(
            resources.getString(
                R.string.onboarding_learn_more_about_what_to_backup_dialog_content_separator
            )
        ).uppercase(Locale.ROOT)
    }

    fun getMaxFileSizeText(): String {
        // The configured limit is in kilobytes and is converted to a byte count, rounded to a
        // Long, before formatting; e.g. 2048 KB becomes 2,097,152 bytes.
        val size: FormattedSize = converter.formatFileSize(
            Math.round(sncConfigProvider.getUpload().uploadMaxFileSizeKb * 1024.0)
        )
        // The short format flag has to be set before toString, which produces the returned text.
        size.setShortFormat(true)
        return size.toString()
    }

    fun getUiState(): MutableLiveData<WhatToBackUpModel> {
        return liveUiState
    }

    fun setWifiAndMobile(wifiAndMobile: Boolean) {
        this.wifiAndMobile = wifiAndMobile
    }

    fun onDataClassClicked(
        context: ComponentActivity,
        anyDataclassClicked: MutableState<Boolean>,
        isDataClassSelected: MutableState<Boolean>,
        dataClassEnabledButtonModel: DataClassEnabledButtonModel,
        requestPermissionLauncher:
        ManagedActivityResultLauncher<Array<String>, Map<@JvmSuppressWildcards String,
            @JvmSuppressWildcards Boolean>>
    ) {
        // The toggle branch runs when clicks are locked, the permission is already granted or the
        // model is already selected, so deselecting never asks for a permission.
        if (!dataClassClickable ||
            dataClassEnabledButtonModel.isPermissionGranted ||
            dataClassEnabledButtonModel.isSelected) {
            anyDataclassClicked.value = true
            // The Compose state is flipped first and copied onto the model, which
            // saveDataClassSetting then persists as 1 or 0.
            isDataClassSelected.value = !isDataClassSelected.value
            dataClassEnabledButtonModel.isSelected = isDataClassSelected.value
            saveDataClassSetting(context, dataClassEnabledButtonModel)
            val dataClassEnabledButtonModelList =
                uiState.value?.dataClassEnabledButtonModelList
            dataClassEnabledButtonModelList?.let {
                // Matching is by name, not identity, so the entry held in the UI state gets the
                // fresh permission state and selection even when the clicked model is a different
                // object.
                for (model in it) {
                    if (model.name == dataClassEnabledButtonModel.name) {
                        updatePermissionState(context, model)
                        model.isSelected = dataClassEnabledButtonModel.isSelected
                    }
                }
            }
        } else {
            checkAndRequestPermission(
                context,
                dataClassEnabledButtonModel,
                requestPermissionLauncher
            )
        }
    }

    fun onSelectionConfirmed(
        activity: ComponentActivity,
        dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
        contactPermissionRequested: Boolean
    ) {
        permissionManager.resetSessionFlags()
        val contactsDefault =
            activity.resources.getBoolean(R.bool.onboarding_select_contacts_dataclass_default)
        // When the contacts default resource is on and contacts permission was not requested, the
        // contacts model is forced off and its setting written as 0.
        if (contactsDefault) {
            val dataClassContacts = findContactsModel(dataClassEnabledButtonModels)
            if (dataClassContacts != null && !contactPermissionRequested) {
                dataClassContacts.isPermissionGranted = false
                dataClassContacts.isSelected = false
                dataClassUtils.updateSettingsTable(
                    activity,
                    dataClassContacts.settingsTableValue,
                    0
                )
            }
        }
        // saveSelectedDataClasses writes every model again, so a cleared contacts entry is stored
        // as 0 there too.
        saveSelectedDataClasses(activity, dataClassEnabledButtonModels)
    }

    open fun refreshState(context: Context) {
        log.debug("d", "onStart")
        val resources = context.resources
        // Each refresh marks the onboarding flow unfinished until saveSelectedDataClasses sets it
        // again.
        onBoardingPreference.setOnBoardingFlowStatus(false)
        // Returns before reading any resources if no state exists; init sets a value at
        // construction.
        if (liveUiState.value == null) {
            return
        }
        val title = resources.getString(R.string.onboarding_what_to_backup_title_text)

        val buttonText = resources.getString(R.string.onboarding_what_to_backup_button_text)

        val learnMore = resources.getString(R.string.onboarding_learn_more_about_what_to_backup_text)
        // The learn-more text uses the onboarding text colour and the mobile network body uses the
        // link colour, both read with no theme.
        val spannableStringBuilderLearnMore = buildStyledText(
            learnMore,
            "WhatToBackUpSettings",
            Color(
                resources.getColor(
                    R.color.onboarding_text_background_color,
                    null
                )
            ),
            false
        )

        val useMobileTitle = resources.getString(R.string.dataclass_use_mobile_network_title)
        val useMobile = resources.getString(R.string.dataclass_use_mobile_network_body)
        val spannableStringBuilderUseMobile = buildStyledText(
            useMobile,
            "UseMobileNetworkTellMeMore",
            Color(
                resources.getColor(
                    R.color.commonux_link_color,
                    null
                )
            ),
            false
        )

        val backupSelectionNote =
            resources.getString(R.string.onboarding_what_to_backup_back_selection_note)

        val contactsAutoSyncInfoText =
            resources.getString(R.string.what_to_backup_contacts_always_synched_info)

        // Each refresh builds new models from createDataClassModels, so selection and permission
        // state on earlier model objects is dropped and has to be reloaded by the loop below.
        uiState.value = uiState.value?.let {
            WhatToBackUpModel(
                title,
                buttonText,
                spannableStringBuilderLearnMore,
                useMobileTitle,
                spannableStringBuilderUseMobile,
                backupSelectionNote,
                contactsAutoSyncInfoText,
                createDataClassModels(resources)
            )
        }

        val dataClassEnabledButtonModelList = uiState.value?.dataClassEnabledButtonModelList
        dataClassEnabledButtonModelList?.let {
            for (model in it) {
                // The pending model skips the stored setting and instead flips its own selection
                // if the permission is now granted, then persists it; pendingModel is cleared even
                // when the permission was refused, so the toggle is not retried on a later
                // refresh.
                if (awaitingPermissionResult &&
                    model.name == pendingModel?.name
                ) {
                    updatePermissionState(context, model)
                    if (model.isPermissionGranted) {
                        model.isSelected = !model.isSelected
                        saveDataClassSetting(context, model)
                    }
                    awaitingPermissionResult = false
                    pendingModel = null
                    continue
                }
                updatePermissionState(context, model)
                // Every other model counts as selected only when its stored setting is exactly 1,
                // the value saveDataClassSetting writes for a selected model.
                model.isSelected = dataClassUtils.getIntSetting(
                    model.settingsTableValue
                ) == 1
            }
        }
    }

    /**
     * The backup button: the missing permissions of the selected data classes are requested through
     * the launcher, whose result confirms the selection; with none missing it is confirmed at once.
     */
    fun handleBackupSelected(
        activity: ComponentActivity,
        dataClassEnabledButtonModels: List<DataClassEnabledButtonModel>,
        requestPermissionLauncher:
        ManagedActivityResultLauncher<Array<String>, Map<@JvmSuppressWildcards String, @JvmSuppressWildcards Boolean>>
    ) {
        // Collects the whole permission array of each selected model whose check fails, not only
        // the missing entries; models sharing a set, such as photos and videos, each add it, so
        // duplicates can appear.
        val missingPermissions = dataClassEnabledButtonModels
            .filter { it.isSelected && !permissionManager.checkPermissions(activity, it.permissions) }
            .flatMap { it.permissions.asList() }
        if (missingPermissions.isNotEmpty()) {
            requestPermissionLauncher.launch(missingPermissions.toTypedArray())
        } else {
            // Passes true as contactPermissionRequested, so the contacts reset in
            // onSelectionConfirmed does not run on this path.
            onSelectionConfirmed(activity, dataClassEnabledButtonModels, true)
        }
    }

    fun lockDataClassClicks() {
        // Nothing in this class sets the flag back to true, so the lock lasts for the life of this
        // view model.
        dataClassClickable = false
    }

    fun saveDataClassSetting(context: Context, dataClassEnabledButtonModel: DataClassEnabledButtonModel) {
        // isSelected.compareTo(false) yields 1 for true and 0 for false, the values refreshState
        // compares against.
        dataClassUtils.updateSettingsTable(
            context,
            dataClassEnabledButtonModel.settingsTableValue,
            dataClassEnabledButtonModel.isSelected.compareTo(false)
        )
    }

    fun saveHowToBackUpSetting() {
        if (wifiAndMobile) {
            settingHelper.setSetting(HowToBackUpSetting.WIFI_AND_MOBILE)
        } else {
            settingHelper.setSetting(HowToBackUpSetting.WIFI)
        }
        // Analytics is tagged only when both feature flags are on; the setting itself is saved
        // either way.
        if (featureFlag.getFlag("localyticsEnabled") && featureFlag.getFlag("sendHowToBackUpProfile")) {
            analyticsSettings.tagSettingModification("How To Back Up",
                if (wifiAndMobile) "Wi-Fi and Mobile"
                else "Wi-Fi")
        }
    }
}
