/*
 * Gathers a snapshot of device and app state into a string map on each heartbeat and sends it as
 * one coded heartbeat event. onHeartbeat reads hibernation, battery optimization, upload feature
 * flags, account validity, selected data classes, network setting, standby bucket, pending media
 * counts and granted permissions from the injected helpers. It turns each reading into a readable
 * label. appendGrantedPermissions is the shared helper that builds the permissions list from
 * several permission arrays. The finished map goes to trackCodedEvent together with the
 * "heartbeatEventEnabled" key.
 */
package com.minonia.android.analytics.heartbeat

import android.app.usage.UsageStatsManager
import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.permission.AndroidPermissions
import com.bridato.syncdrive.android.model.permission.PermissionGroups
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.util.AuthenticationValidator
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.features.battery.BatteryUtil
import com.minonia.android.features.hibernation.HibernationManager
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader

class HeartbeatAnalytics(private val logger: Logger2,
                         private val context: Context,
                         private val sipAnalytics: AnalyticsTracker,
                         private val hibernationHelper: HibernationManager,
                         private val batteryUtil: BatteryUtil,
                         private val featureManager: BaseFeatureConfig,
                         private val authenticationStatus: AuthenticationValidator,
                         private val dataClassUtils: DataClassUtils,
                         private val apiConfigManager: SncConfigManager,
                         private val permissionManager: PermissionRequestManager,
                         private val howToBackUpSettingHelper: HowToBackUpSettingHelper,
                         private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
                         private val localMediaManager: LocalMediaManager) : HeartbeatListener {

    /**
     * Every key is set on each call except "app standby bucket state", which is left out when the
     * bucket is not one of the five known values.
     */
    override fun onHeartbeat() {
        logger.d(TAG, "logHeartbeatEvent")

        val params = mutableMapOf<String, String>()

        // app hibernation status
        params["app hibernation status"] =
            when (hibernationHelper.getHibernationState()) {
                // States 0 and 1 both read as "not applicable", 2 reads as "Disabled", and any
                // other value reads as "Enabled".
                0, 1 -> "not applicable"
                2 -> "Disabled"
                else -> "Enabled"
            }

        // battery optimization
        params["battery optimization"] =
            when (batteryUtil.isBatteryOptimizationDisabled()) {
                // True means the app is exempt from battery optimization, which is reported as
                // "Unrestricted".
                true -> "Unrestricted"
                false -> "Restricted"
            }

        // backup flow
        val asyncUploadEnabled = featureManager.isFeatureEnabled("asyncUploadEnabled")
        val resumableUploadEnabled = featureManager.isFeatureEnabled("resumableUploadWithOffsetEnabled")
        params["backup flow"] =
            when {
                // The two flags give four labels; with both off the flow is reported as "chunk".
                asyncUploadEnabled && resumableUploadEnabled -> "async & resumable"
                asyncUploadEnabled -> "async"
                resumableUploadEnabled -> "resumable"
                else -> "chunk"
            }

        // authentication state
        params["authentication state"] =
            if (authenticationStatus.isAccountValid()) {
                "authenticated"
            } else {
                "needs authentication"
            }

        // backup selections
        params["backup selections"] =
            StringBuilder().apply {
                // Each selected data class adds its type without a trailing ".sync", followed by
                // ", ". For example, "photos.sync" and "videos.sync" become "photos, videos" once
                // the last separator is trimmed. No selection gives "empty".
                for (dataClass in dataClassUtils.getDataClasses()) {
                    if (dataClass.selected) {
                        append(dataClass.type.removeSuffix(".sync"))
                        append(", ")
                    }
                }
            }.toString().removeSuffix(", ").let {
                if (it.isEmpty()) {
                    "empty"
                } else {
                    it
                }
            }

        // networks
        params["network settings"] =
            when (howToBackUpSettingHelper.getSetting()) {
                // Only WIFI gives "wifi"; every other setting value is reported as "wifi &
                // cellular".
                HowToBackUpSetting.WIFI -> "wifi"
                else -> "wifi & cellular"
            }

        // app standby bucket state
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // The cast assumes the usage stats service is available; the bucket value is then mapped
        // to a restriction label below.
        val appStandbyBucket = usageStatsManager.appStandbyBucket
        val appStandbyBucketState =
            when (appStandbyBucket) {
                UsageStatsManager.STANDBY_BUCKET_ACTIVE -> {
                    logger.d(TAG, "getAppStandbyBucketState - STANDBY_BUCKET_ACTIVE")
                    "no restrictions"
                }
                UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> {
                    logger.d(TAG, "getAppStandbyBucketState - STANDBY_BUCKET_WORKING_SET")
                    "few restrictions"
                }
                UsageStatsManager.STANDBY_BUCKET_FREQUENT -> {
                    logger.d(TAG, "getAppStandbyBucketState - STANDBY_BUCKET_FREQUENT")
                    "some restrictions"
                }
                UsageStatsManager.STANDBY_BUCKET_RARE -> {
                    logger.d(TAG, "getAppStandbyBucketState - STANDBY_BUCKET_RARE")
                    "many restrictions"
                }
                UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> {
                    logger.d(TAG, "getAppStandbyBucketState - STANDBY_BUCKET_RESTRICTED")
                    "heavily restricted"
                }
                else -> {
                    logger.d(TAG, "getAppStandbyBucketState - Unknown Bucket")
                    // Null for an unknown bucket, so the check below leaves the key out instead of
                    // sending a placeholder.
                    null
                }
            }
        if (appStandbyBucketState != null) {
            params["app standby bucket state"] = appStandbyBucketState
        }

        // pending media count
        val photosPendingMediaCount =
            if (syncConfigurationPrefHelper.isSettingEnabled("photos.sync")) {
                // Only the first element of the counts array is taken as the pending count, and a
                // type whose ".sync" setting is off counts as zero.
                localMediaManager.getMediaCounts(LatestMediaLoader.MediaType.PICTURE)[0]
            } else {
                0L
            }
        val videosPendingMediaCount =
            if (syncConfigurationPrefHelper.isSettingEnabled("videos.sync")) {
                localMediaManager.getMediaCounts(LatestMediaLoader.MediaType.VIDEO)[0]
            } else {
                0L
            }
        val musicPendingMediaCount =
            if (syncConfigurationPrefHelper.isSettingEnabled("music.sync")) {
                localMediaManager.getMediaCounts(LatestMediaLoader.MediaType.AUDIO)[0]
            } else {
                0L
            }
        // The three counts are summed, so 3 photos, 2 videos and music off give "5".
        params["pending media count"] = (photosPendingMediaCount + videosPendingMediaCount + musicPendingMediaCount).toString()

        // permissions
        val permissions =
            StringBuilder().apply {
                // Four permission arrays are checked in this order; a permission that appears in
                // more than one array is appended once per array.
                appendGrantedPermissions(permissionManager.requiredPermissions)
                appendGrantedPermissions(AndroidPermissions.getAudioPermissions())
                appendGrantedPermissions(
                    if (apiConfigManager.isTablet) {
                        PermissionSets.contactsPermissions
                    } else {
                        PermissionGroups.contactsAndSmsPermissions
                    }
                )
                appendGrantedPermissions(PermissionGroups.postNotificationsPermissions)
            }.toString().let {
                // Any non-empty output from the helper ends in ", ", so this trims the last
                // separator. For example, granted CAMERA and READ_CONTACTS give "CAMERA,
                // READ_CONTACTS". An empty builder becomes "empty" in the next step.
                if (it.isEmpty() || !it.endsWith(", ")) {
                    ""
                } else {
                    it.removeSuffix(", ")
                }
            }.let {
                if (it.isEmpty()) {
                    "empty"
                } else {
                    it
                }
            }
        params["permissions"] = permissions

        // The coded event id, the "heartbeatEventEnabled" key and the collected params go to the
        // tracker together.
        sipAnalytics.trackCodedEvent(R.string.event_heartbeat, "heartbeatEventEnabled", params)
    }

    /**
     * Appends each granted permission without the "android.permission." prefix and followed by ",
     * "; a name without that prefix is appended whole.
     */
    private fun StringBuilder.appendGrantedPermissions(permissions: Array<String>) {
        permissions.forEach { permission ->
            if (permissionManager.checkPermission(context, permission)) {
                append(permission.removePrefix("android.permission."))
                append(", ")
            }
        }
    }

    companion object {
        private const val TAG = "b"
    }
}
