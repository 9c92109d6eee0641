/*
 * Builds and tracks the onboarding permissions page as a LiveData model holding a title, progress
 * text, a styled privacy disclaimer, a required list and an optional list of permission entries.
 * buildPermissionPages first assembles and publishes the required entries. It then reads that
 * model back to add the optional entries, and ends with refreshPermissions so each entry's toggle
 * matches what is currently granted. refreshPermissions only rewrites toggle state and can run
 * again on the existing model. onContinueClicked starts a local media scan, then hands off to
 * inherited settings and configuration steps.
 */
package com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy

import android.content.Context

import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics
import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinator
import com.minonia.android.features.capsyl.onboarding.OnboardingViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.syncdrive.android.ui.util.buildStyledText

import javax.inject.Provider

/**
 * Most constructor arguments pass straight to OnboardingViewModel; only placeholderHelper and
 * localMediaManager are kept as fields here. Members used below but not declared in this class,
 * such as permissionManager, featureManager, apiConfigManager and buildInfo, come from the base
 * class.
 */
class PermissionPolicyViewModel(
    log: Logger2,
    build: SdkVersion,
    permissionManager: PermissionRequestManager,
    apiConfigManager: SncConfigManager,
    featureManager: FeatureConfig,
    onboardingCoordinator: Provider<OnboardingCoordinator>,
    reachability: ReachabilityMonitor,
    sncConfigRequest: SncConfigRequest,
    private val placeholderHelper: ResourceFormatter,
    activityLauncher: ActivityLauncher,
    dataClassUtils: DataClassUtils,
    onboardingAnalytics: OnboardingAnalytics,
    private val localMediaManager: LocalMediaManager,
) : OnboardingViewModel(
    log, build, permissionManager, apiConfigManager, featureManager, reachability, sncConfigRequest, onboardingCoordinator, activityLauncher, dataClassUtils, onboardingAnalytics
) {

    /**
     * Single holder of page state, written by buildPermissionPages and refreshPermissions.
     */
    private val pageStateLiveData = MutableLiveData<PermissionPolicyModel>()
    /**
     * Exposes the same MutableLiveData instance, not a read-only copy, so anything holding
     * pageState observes and can set the same value.
     */
    val pageState: MutableLiveData<PermissionPolicyModel> = pageStateLiveData

    init {
        // Seeds an empty model so the null checks in refreshPermissions and buildPermissionPages
        // find a value to build on.
        pageState.value = PermissionPolicyModel("", "", AnnotatedString(""), emptyList(), emptyList())
    }

    fun refreshPermissions(context: Context) {
        // With no published model there is nothing to refresh, so the method returns without
        // writing.
        val pageState = pageStateLiveData.value ?: return

        // Each required entry is re-checked by passing its permission list as an array to
        // permissionManager; the resulting list keeps the original order.
        val requiredPermissions = pageState.requiredPermissionPolicyList.map { permissionPolicy ->
            if (pageState.requiredPermissionPolicyList.contains(permissionPolicy)) {
                val hasPermission = permissionManager.checkPermissions(
                    context, permissionPolicy.permissions.toTypedArray()
                )
                // withToggleChecked yields the entry with its toggle set to the current grant
                // result.
                PermissionPolicy.withToggleChecked(permissionPolicy, hasPermission)
            } else {
                permissionPolicy
            }
        }

        // Optional entries are re-checked the same way, except type 8, which goes through
        // hasStorageAccess instead of a permission array.
        val optionalPermissions = pageState.optionalPermissionPolicyList.map { permissionPolicy ->
            if (pageState.optionalPermissionPolicyList.contains(permissionPolicy)) {
                // Type 8 is the all-files access entry, which has no runtime permissions to check
                val hasPermission = if (permissionPolicy.requestPermissionType == 8) {
                    permissionManager.hasStorageAccess()
                } else {
                    permissionManager.checkPermissions(
                        context, permissionPolicy.permissions.toTypedArray()
                    )
                }
                PermissionPolicy.withToggleChecked(permissionPolicy, hasPermission)
            } else {
                permissionPolicy
            }
        }
        // Both lists are replaced in one copy, so observers get a single update while title,
        // progress text and disclaimer stay as they were.
        pageStateLiveData.value =
            pageState.copy(
                requiredPermissionPolicyList = requiredPermissions,
                optionalPermissionPolicyList = optionalPermissions
            )
    }

    fun isPhotoAccessLimited(): Boolean {
        // True when the SDK wrapper reports granular media permissions. This switches the photo
        // entry's strings and icon and the all-files icon, and it adds the music and audio entry.
        return buildInfo.hasGranularMediaPermissions()
    }

    fun isPhoneStateAllowed(): Boolean {
        // Returns the config manager's isTablet flag. When true, the required entries get request
        // type 10 or 11 instead of 1. When false, SMS and call-log entries are added to the
        // optional list.
        return apiConfigManager.isTablet
    }

    /**
     * The media scan is started before the inherited settings update and configuration download
     * run.
     */
    fun onContinueClicked(context: Context) {
        localMediaManager.triggerScan()
        updateDataClassSettings(context)
        downloadSncConfig()
    }


    fun buildPermissionPages(context: Context) {
        val resources = context.resources

        // Stays null if no model is published; null is then written back, the optional pass is
        // skipped and refreshPermissions returns early.
        var updatedPageStateModel: PermissionPolicyModel? = null
        val privacyDisclaimerMessage = placeholderHelper.getString(R.string.permission_privacy_disclaimer)
        // The disclaimer is styled by buildStyledText around HYPERLINK_TAG, with link color read
        // from a color resource and underlining controlled by a boolean resource.
        val privacyDisclaimerSpannable = buildStyledText(privacyDisclaimerMessage,
            HYPERLINK_TAG, linkColor = androidx.compose.ui.graphics.Color(
                resources.getColor(R.color.commonux_link_color, null)
            ), underline = resources.getBoolean(
                R.bool.data_disclosure_screen_hyperlinks_underline
            )
        )
        val pageStateModel = pageStateLiveData.value
        if (pageStateModel != null) {
            val cloudStorageTitle = resources.getString(R.string.screen_title_permissions)
            val cloudStorageProgressText = placeholderHelper.getString(R.string.permission_title_text)

            val requiredPermissions = mutableListOf<PermissionPolicy>()

            // The phone entry is added only when this feature flag is on, and always ahead of the
            // photo entry.
            if (featureManager.isFeatureEnabled("readPhoneStatePermissionRequired")) {
                val manageYourPhoneCallsTitle = resources.getString(R.string.onboarding_required_permission_manage_phone_calls_title)
                val manageYourPhoneCallsDescription = placeholderHelper.getString(R.string.onboarding_required_permission_manage_phone_calls_description)

                // Request type is 10 when isPhoneStateAllowed is true and the device has
                // telephony, 11 when it is true without telephony, and 1 otherwise. The photo
                // entry below repeats the same choice.
                val manageYourPhoneCallsRequestType = if (isPhoneStateAllowed()) {
                    if (permissionManager.hasTelephony()) {
                        10
                    } else {
                        11
                    }
                } else {
                    1
                }
                // The returned array is converted to a list for the entry; refreshPermissions
                // later turns it back into an array to check grants.
                val permissions = permissionManager.getPhoneStatePermissions()
                requiredPermissions.add(
                    PermissionPolicy(
                        title = manageYourPhoneCallsTitle,
                        description = manageYourPhoneCallsDescription,
                        icon = R.drawable.asset_permission_phone_outlined,
                        requestPermissionType = manageYourPhoneCallsRequestType,
                        permissions = permissions.asList()
                    )
                )
            }

            // When isPhotoAccessLimited is true, the photos-and-videos strings and photo-library
            // icon are used; otherwise the media-files strings and folder icon are used.
            val photoAndFileAccessTitle = resources.getString(
                if (isPhotoAccessLimited()) {
                    R.string.onboarding_required_access_photos_videos_title
                } else {
                    R.string.onboarding_required_access_photos_media_files_title
                }
            )
            val photoAndFileAccessDescription = resources.getString(
                if (isPhotoAccessLimited()) {
                    R.string.onboarding_required_access_photos_videos_description
                } else {
                    R.string.onboarding_required_access_photos_media_files_description
                }
            )

            // Only this description goes through replacePlaceholders; the title is used as read
            // from resources.
            val photoOrFileAccessSpannable = placeholderHelper.replacePlaceholders(photoAndFileAccessDescription)

            val photoAndFileIconResId = if (isPhotoAccessLimited()) {
                R.drawable.asset_permission_photo_library
            } else {
                R.drawable.asset_permission_folder_outlined
            }

            val photoAndFileRequestType = if (isPhoneStateAllowed()) {
                if (permissionManager.hasTelephony()) {
                    10
                } else {
                    11
                }
            } else {
                1
            }

            val permissions = permissionManager.getPermissionsForSync()
            requiredPermissions.add(
                PermissionPolicy(
                    title = photoAndFileAccessTitle,
                    description = photoOrFileAccessSpannable,
                    icon = photoAndFileIconResId,
                    requestPermissionType = photoAndFileRequestType,
                    permissions = permissions.asList()
                )
            )

            // Created with an empty optional list, which the second pass fills in.
            updatedPageStateModel = PermissionPolicyModel.create(cloudStorageTitle, cloudStorageProgressText, privacyDisclaimerSpannable, requiredPermissions, emptyList())
        }
        // Published now and read straight back, so the optional pass starts from the required
        // model just written.
        pageStateLiveData.value = updatedPageStateModel

        val requiredPageStateModel = pageStateLiveData.value

        // Reset so a missing model leads to null being published again below.
        updatedPageStateModel = null
        if (requiredPageStateModel != null) {
            val manageContactsTitle = resources.getString(R.string.onboarding_optional_access_contacts_title)
            val manageContactsDescription = resources.getString(R.string.onboarding_optional_access_contacts_description)
            val accountContactPermissions = PermissionSets.accountContactPermissions.asList()

            val manageContactsPermissionPolicy = PermissionPolicy(
                title = manageContactsTitle,
                description = manageContactsDescription,
                icon = R.drawable.asset_permission_contacts_outlined,
                requestPermissionType = 2,
                permissions = accountContactPermissions
            )

            val notificationsTitle = resources.getString(R.string.onboarding_optional_access_notifications_title)
            val notificationsDescription = placeholderHelper.getString(R.string.onboarding_optional_access_notifications_description)
            val postNotificationsPermissions = PermissionGroups.postNotificationsPermissions.asList()

            val requestNotificationsPermissionPolicy = PermissionPolicy(
                title = notificationsTitle,
                description = notificationsDescription,
                icon = R.drawable.asset_permission_notification_alert,
                requestPermissionType = 18,
                permissions = postNotificationsPermissions
            )

            // Show Optional Group permission screens
            val updatedOptionPermissionList = mutableListOf(
                manageContactsPermissionPolicy,
                requestNotificationsPermissionPolicy
            )

            // A second contacts policy with the same fields is built only to locate the contacts
            // entry. If PermissionPolicy compares by value, indexOf returns 0 and the inserts
            // below start at index 1.
            val accountContactPermissionTitle =
                resources.getString(R.string.onboarding_optional_access_contacts_title)
            val accountContactPermissionDescription =
                resources.getString(R.string.onboarding_optional_access_contacts_description)
            val accountContactPermission = PermissionPolicy(
                title = accountContactPermissionTitle,
                description = accountContactPermissionDescription,
                icon = R.drawable.asset_permission_contacts_outlined,
                requestPermissionType = 2,
                permissions = PermissionSets.accountContactPermissions.asList()
            )
            val accountContactPermissionIndex = updatedOptionPermissionList.indexOf(accountContactPermission)
            var currentIndex = accountContactPermissionIndex

            if (!isPhoneStateAllowed()) {
                val smsMessagesTitle = resources.getString(R.string.onboarding_optional_access_sms_messages_title)
                val smsMessagesDescription = resources.getString(R.string.onboarding_optional_access_sms_messages_description)
                val smsMessagesPermission = PermissionPolicy(
                    title = smsMessagesTitle,
                    description = smsMessagesDescription,
                    icon = R.drawable.asset_permission_messages_outlined,
                    requestPermissionType = 4,
                    permissions = PermissionSets.smsReceivePermissions.asList()
                )
                // SMS and then call logs are placed directly after contacts, so [contacts,
                // notifications] becomes [contacts, SMS, call logs, notifications].
                currentIndex += 1
                updatedOptionPermissionList.add(currentIndex, smsMessagesPermission)
                val callLogsTitle = resources.getString(R.string.onboarding_optional_access_call_logs_title)
                val callLogsDescription = resources.getString(R.string.onboarding_optional_access_call_logs_description)
                val callLogsPermission = PermissionPolicy(
                    title = callLogsTitle,
                    description = callLogsDescription,
                    icon = R.drawable.asset_permission_call_log,
                    requestPermissionType = 7,
                    permissions = PermissionSets.callLogPermissions.asList()
                )
                currentIndex += 1
                updatedOptionPermissionList.add(currentIndex, callLogsPermission)
            }
            // The all-files entry goes to the front and is given no permissions argument;
            // refreshPermissions checks it through hasStorageAccess.
            if (buildInfo.supportsAllFilesAccess()) {
                val allFilesTitle = resources.getString(R.string.onboarding_optional_access_all_files_title)
                val allFilesDescription = resources.getString(R.string.onboarding_optional_access_all_files_description)
                val allFilesIconResId = if (isPhotoAccessLimited()) {
                    R.drawable.asset_permission_folder_outlined
                } else {
                    R.drawable.asset_permission_file
                }
                val allFilesPermission = PermissionPolicy(
                    title = allFilesTitle,
                    description = allFilesDescription,
                    icon = allFilesIconResId,
                    requestPermissionType = 8
                )
                updatedOptionPermissionList.add(
                    DEFAULT_INDEX,
                    allFilesPermission,
                )
            }
            // Music and audio is also inserted at index 0, so when both apply it ends up before
            // all files: [music, all files, contacts, ...].
            if (isPhotoAccessLimited()) {
                val musicAndAudioTitle = resources.getString(R.string.onboarding_optional_access_music_audio_title)
                val musicAndAudioDescription = resources.getString(R.string.onboarding_optional_access_music_audio_description)
                val musicAndAudioPermission = PermissionPolicy(
                    title = musicAndAudioTitle,
                    description = musicAndAudioDescription,
                    icon = R.drawable.asset_permission_audio,
                    requestPermissionType = 17,
                    permissions = PermissionSets.audioPermissions.asList()
                )
                updatedOptionPermissionList.add(
                    DEFAULT_INDEX,
                    musicAndAudioPermission
                )
            }

            if (featureManager.isFeatureEnabled("private_folder")) {
                // The size is read before the camera entry is added, so inserting at it appends to
                // the end. For example, with six entries the camera entry lands at index 6.
                val manageLastIndex = updatedOptionPermissionList.size

                val manageYourPhotoTitle = resources.getString(R.string.onboarding_optional_access_take_pictures_record_video_title)
                val manageYourPhotoDescription = resources.getString(R.string.onboarding_optional_access_take_pictures_record_video_description)
                val manageYourPhoto = PermissionPolicy(
                    title = manageYourPhotoTitle,
                    description = manageYourPhotoDescription,
                    icon = R.drawable.asset_permission_videocam,
                    requestPermissionType = 12,
                    permissions = PermissionGroups.cameraPermissions.asList()
                )

                updatedOptionPermissionList.add(
                    manageLastIndex,
                    manageYourPhoto)
            }

            // Only the optional list changes; required entries and texts come from the model
            // published above.
            updatedPageStateModel = requiredPageStateModel.copy(optionalPermissionPolicyList = updatedOptionPermissionList)
        }

        // The full model must be published before refreshPermissions runs, because refresh reads
        // the current value to set each toggle.
        pageStateLiveData.value = updatedPageStateModel
        refreshPermissions(context)

    }

    companion object {
        /**
         * Tag given to buildStyledText to mark the link span in the privacy disclaimer.
         */
        private const val HYPERLINK_TAG = "PrivacyDisclaimer"
        /**
         * Front-of-list position used when inserting the all-files and music entries.
         */
        const val DEFAULT_INDEX = 0
    }

}
