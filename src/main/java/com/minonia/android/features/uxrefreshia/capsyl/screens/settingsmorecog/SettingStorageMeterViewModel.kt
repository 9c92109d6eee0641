/*
 * Builds the storage meter for the settings storage screen and keeps it in Compose state that the
 * UI reads. fetchStorageMeterData runs in viewModelScope on the default dispatcher. When the
 * reachability check passes, it takes the cached usage or fetches it, then formats the used and
 * total sizes. It publishes a new StorageMeterData only when the used or total value changed since
 * the last one. The category breakdown sums per-repository counters into ratios keyed by color
 * resource, feature flags choose the manage label, divider and meter visibility, and
 * onManageAccountClicked opens quota management and logs an analytics event.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.storage.StorageMeterFeature
import com.minonia.android.model.usage.Usage
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import javax.inject.Provider
import kotlin.math.roundToLong
import kotlinx.coroutines.launch

/**
 * The class is open and isManageAccountAllowed is open, so a subclass can change when the manage
 * action and divider are shown.
 */
open class SettingStorageMeterViewModel(
    private val log: Logger2,
    private val reachability: ReachabilityMonitor,
    private val usageManager: UsageProvider,
    private val repositoryManager: RepositoryProvider,
    private val storageInfoUpdateController: StorageMeterFeature,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val converter: FormatUtils,
    private val activityLauncher: ActivityLauncher,
    private val analyticsService: AnalyticsService,
    private val resources: Resources


) : ViewModel() {
    /**
     * Private writable backing state; it stays null until the first fetch with usage publishes a
     * value.
     */
    private val meterState = mutableStateOf<StorageMeterData?>(null)
    /**
     * Exposes the same state object as meterState, typed MutableState so callers can also write
     * it; Compose readers recompose whenever its value is replaced.
     */
    val currentMeterState: MutableState<StorageMeterData?> = meterState
    /**
     * The dispatcher comes from a new DispatcherProvider, so the fetch work runs off the main
     * thread.
     */
    private val dispatcher = DispatcherProvider().defaultDispatcher

    /**
     * Keys are color resource IDs and values are fractions of totalAllowed, inserted in the order
     * photos, video, audio, documents, trash. Categories whose sum is not positive are left out.
     * Example: images 2,000 and trash 500 with totalAllowed 10,000 give {photos: 0.2, trash:
     * 0.05}.
     */
    fun getCategoryUsageMap(totalAllowed: Long): LinkedHashMap<Int, Double> {
        val categoryMap = LinkedHashMap<Int, Double>()

        // If the repositories or their list are null, every sum stays zero and the map is returned
        // empty.
        val repositories = repositoryManager.repositories
        var imageUsage = 0L
        var videoUsage = 0L
        var audioUsage = 0L
        var docUsage = 0L
        var trashUsage = 0L

        // Each counter is summed across every repository before any ratio is taken.
        repositories?.repositoryList?.forEach { repository ->
            imageUsage += repository.imageUsage
            videoUsage += repository.videoUsage
            audioUsage += repository.audioUsage
            docUsage += repository.documentUsage
            trashUsage += repository.trashUsage
        }

        if (imageUsage > 0) {
            categoryMap[R.color.setting_storage_photos_usage_color] = (
                    usageRatio(imageUsage, totalAllowed))
        }
        if (videoUsage > 0) {
            categoryMap[R.color.setting_storage_videos_usage_color] = (
                    usageRatio(videoUsage, totalAllowed))
        }
        if (audioUsage > 0) {
            categoryMap[R.color.setting_storage_audio_usage_color] = (
                    usageRatio(audioUsage, totalAllowed))
        }
        if (docUsage > 0) {
            categoryMap[R.color.setting_storage_doc_usage_color] = (
                    usageRatio(docUsage, totalAllowed))
        }
        if (trashUsage > 0) {
            categoryMap[R.color.setting_storage_trash_usage_color] = (
                    usageRatio(trashUsage, totalAllowed))
        }

        return categoryMap
    }

    /**
     * Returns 0.0 when either value is not positive, which avoids division by zero for a total of
     * 0. A numerator above the denominator gives a ratio above 1.0, for example 3 over 4 gives
     * 0.75 but 5 over 4 gives 1.25.
     */
    private fun usageRatio(numerator: Long, denominator: Long): Double {
        return if (denominator > 0 && numerator > 0) {
            numerator.toDouble() / denominator.toDouble()
        } else {
            0.0
        }
    }


    // this function is used to Refresh the meter for the SettingsStorageUI

    fun fetchStorageMeterData() {
        // Because the coroutine belongs to viewModelScope, it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(dispatcher) {
            // When this check fails, nothing runs and the current meter state is left unchanged.
            if (reachability.isNetworkAllowed("Any")) {
                try {
                    // The cached usage is used first; fetchUsage is called only when get returns
                    // null.
                    var usage: Usage? = usageManager.get()
                    if (usage == null) {
                        // Only ModelException is caught here, so a failed fetch is logged and
                        // usage stays null; other exceptions reach the outer catch.
                        try {
                            usage = usageManager.fetchUsage(false,0)

                        }catch (e: ModelException){
                            log.e("SettingStorageMeterViewModel", "usageManager.refreshUsage", e)
                        }
                    }
                    // A null usage skips the update entirely.
                    usage?.let {
                        val totalAvailable = it.totalAllowed
                        val usedSpace = it.used
                        val totalAvailableString = formatStorageSize(totalAvailable)
                        val usedSpaceString = formatStorageSize(usedSpace)

                        // The total is formatted a second time to get the numeric value part that
                        // shouldHideMeter compares against 1024.
                        val totalSpaceFileSize = converter.formatFileSize(totalAvailable.toDouble().roundToLong())
                        val totalSpaceValue =
                            totalSpaceFileSize.value

                        // Only used and total are compared. A change in feature flags alone does
                        // not republish; for example, a stored state of 500 used and 1000 total
                        // with the same new usage causes no write.
                        val currentState = currentMeterState.value
                        val needsUpdate = currentState == null ||
                                currentState.storageUsed != usedSpace ||
                                currentState.totalAllowed != totalAvailable

                        if (needsUpdate) {
                            // Every derived field, including flags and the category map, is
                            // rebuilt together into one object.
                            setMeterState(
                                StorageMeterData(
                                    totalAllowed = totalAvailable,
                                    storageUsed = usedSpace,
                                    usedSpaceUnit = usedSpaceString,
                                    totalSpaceUnit = totalAvailableString,
                                    usedStoragePercentage = formatUsagePercent(usedSpace, totalAvailable),
                                    manageAccountText = getManageButtonText(),
                                    dataClassStorageUsage = getCategoryUsageMap(totalAvailable),
                                    showDivider = isManageAccountAllowed(),
                                    showStorageBar = !shouldHideMeter(totalSpaceValue)
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any other failure is logged and swallowed, and the previous meter state
                    // stays.
                    log.e("SettingStorageMeterViewModel", "fetchStorageMeterData", e)
                }
            }
        }
    }

    /**
     * Either flag alone is enough to return true.
     */
    open fun isManageAccountAllowed(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("allowStorageManagement") ||
                featureManagerProvider.get().isFeatureEnabled("pwaManageAccountEnabled")

    }


    /**
     * allowStorageManagement is checked first, so its label wins when both flags are on; with
     * neither flag on, the label is an empty string.
     */
    fun getManageButtonText(): String {
        return when {
            featureManagerProvider.get().isFeatureEnabled("allowStorageManagement") -> {
                resources.getString(R.string.home_btn_manage_storage)
            }
            featureManagerProvider.get().isFeatureEnabled("pwaManageAccountEnabled") -> {
                resources.getString(R.string.settings_storage_manage_account)
            }
            else -> {
                ""
            }
        }
    }
    /**
     * The value is passed through Double and rounded back to Long, and the string form of the
     * converter's result is returned.
     */
    fun formatStorageSize(bits: Long): String {
        val rounded = bits.toDouble().roundToLong()
        return converter.formatFileSize(rounded).toString()
    }

    /**
     * Example: 250 used of 1000 gives a ratio of 0.25, which yields "25". A total of 0 yields "0",
     * and usage above the total yields a value over 100.
     */
    private fun formatUsagePercent(used: Long, total: Long): String {
        val ratio = usageRatio(used, total)
        return (ratio * 100).roundToLong().toString()
    }

    private fun shouldHideMeter(totalSpaceValue: Double): Boolean {
        // The meter is hidden only for an unlimited plan: the unlimited-plan flag is on and the
        // formatted total's numeric value is at least 1024; any other combination shows it.
        return featureManagerProvider.get().isFeatureEnabled("storageMeterForUnlimitedPlan") &&
                totalSpaceValue >= 1024.0
    }

    /**
     * The quota screen is launched before the analytics event is logged.
     */
    fun onManageAccountClicked(activity: Activity) {
        activityLauncher.launchQuotaManagementActivity(activity,true)
        val attributes: MutableMap<String, String> = LinkedHashMap()
        attributes["Item Clicked"] = "Manage Account"
        analyticsService.logEventWithAttributes(
            R.string.event_settings_menu_option_clicked,
            attributes
        )
    }

    /**
     * Passing null clears the meter, so the next successful fetch always publishes.
     */
    fun setMeterState(state: StorageMeterData?) {
        meterState.value = state
    }

}
