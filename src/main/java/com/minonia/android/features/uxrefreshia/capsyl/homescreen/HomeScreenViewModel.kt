/*
 * Decides whether the back-up status card view model should start an automatic backup. When
 * triggerAutoBackUp is called, it first checks the autoBackUp feature flag. It then reads four
 * states from the card view model and the preference manager. It starts the backup only if all of
 * them allow it and the minimum delay since the last successful scheduled sync has passed. The two
 * banner LiveData fields are created lazily on first access.
 */
package com.minonia.android.features.uxrefreshia.capsyl.homescreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.util.Logger2
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * ViewModel that provides LiveData for all cards.
 * @param log for logging.
 * @param preferencesEndPoint provides preferences information.
 * @param backUpStatusCardViewModel provides back up status.
 * @param featureManagerProvider provides feature status.
 * @param cloudAppApiConfigManagerProvider provides configuration.
 */
open class HomeScreenViewModel(
    private val log: Logger2,
    private val preferencesEndPoint: PreferencesApi,
    private val backUpStatusCardViewModel: BackUpStatusCardViewModel,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val cloudAppApiConfigManagerProvider: dagger.internal.Provider<*>,
    private val preferenceManager: PreferenceManager,
) : ViewModel() {

    /**
     * Computed live data for interstitial offering the initial sync to users.
     */
    val displayInitialSyncAlert: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Computed live data for interstitial offering the location reminder feature.
     */
    val displayStoriesLocationReminder: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Each call reads fresh values from the feature config, the card view model, the preferences
     * and the app config, so repeated calls can reach different outcomes.
     */
    fun triggerAutoBackUp() {
        log.debug(TAG, "triggerAutoBackUp()")
        if (featureManagerProvider.get().isFeatureEnabled(FEATURE_AUTOBACKUP)) {
            val isAnyDataClassSelectedForBackup = backUpStatusCardViewModel.hasDataClassSelected()
            val isBackupInProgress: Boolean = backUpStatusCardViewModel.hasBackupStatusInProgress()
            val isReachable: Boolean = backUpStatusCardViewModel.isCardModelPaused()
            val isInitialSyncCompleted: Boolean = preferenceManager.isInitialSyncFinished()
            log.debug(
                TAG,
                "triggerAutoBackUp() isAnyDataClassSelectedForBackup: %b, " +
                    "isBackupInProgress: %b, isReachable: %b, isInitialSyncCompleted: %b",
                isAnyDataClassSelectedForBackup, isBackupInProgress, isReachable,
                isInitialSyncCompleted
            )
            // Every condition must hold: the delay has passed, a data class is selected, no backup
            // is running, isReachable is true and initial sync is finished. Any one failing takes
            // the skipping branch.
            if (isAutoBackUpDelayExceeded() && isAnyDataClassSelectedForBackup && !isBackupInProgress && isReachable && isInitialSyncCompleted
            ) {
                log.debug(TAG, "triggerAutoBackUp() triggering")
                backUpStatusCardViewModel.triggerAutoBackUp()
            } else {
                log.debug(TAG, "triggerAutoBackUp() skipping")
            }
        } else {
            log.debug(TAG, "triggerAutoBackUp() feature disabled")
        }
    }

    /**
     * Checks whether the configured minimum delay has passed since the last successful scheduled sync.
     */
    private fun isAutoBackUpDelayExceeded(): Boolean {
        val syncSuccessTime = preferencesEndPoint.getLong2(0L, "last_schedule_sync_sucess_time")
        log.debug(TAG, "isAutoBackUpDelayExceeded(), syncSuccessTime: %d", syncSuccessTime)

        var isPeriodElapsed = true
        // When no success time is stored, the default of 0L skips the check and leaves
        // isPeriodElapsed true. A device that has never completed a scheduled sync is therefore
        // not held back by the delay.
        if (syncSuccessTime > 0) {
            Calendar.getInstance().apply {
                timeInMillis = syncSuccessTime
            }.also {
                // The config provider is untyped, so this expects it to return an AppConfig; any
                // other type makes the cast throw.
                val autoBackUpMinDelayInHours =
                    (cloudAppApiConfigManagerProvider.get() as AppConfig).autoBackUpMinDelayInHours2
                log.debug(
                    TAG, "isAutoBackUpDelayExceeded(), syncSuccessDate: %s, autoBackUpMinDelayInHours: %d",
                    it.time,
                    autoBackUpMinDelayInHours
                )
                // Hours are converted to seconds here and to milliseconds below. For example, 24
                // hours becomes 86,400 s and then 86,400,000 ms.
                val autoBackupDurationInSec = TimeUnit.HOURS.toSeconds(
                    autoBackUpMinDelayInHours.toLong()
                )
                // The comparison is strict. With a success time of 1,000,000 ms and a 24-hour
                // delay, the result is true only once the current time exceeds 87,400,000 ms.
                isPeriodElapsed = (it.time.time + TimeUnit.SECONDS.toMillis(autoBackupDurationInSec)) < System.currentTimeMillis()
                log.debug(TAG, "isAutoBackUpDelayExceeded(), isPeriodElapsed: %b", isPeriodElapsed)
            }
        }

        return isPeriodElapsed
    }

    companion object {

        /**
         * Key passed to isFeatureEnabled to gate the whole auto-backup check.
         */
        private const val FEATURE_AUTOBACKUP = "autoBackUp"
        private const val TAG = "a"
    }
}
