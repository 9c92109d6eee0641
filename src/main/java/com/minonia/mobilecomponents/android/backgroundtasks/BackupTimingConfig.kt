package com.minonia.mobilecomponents.android.backgroundtasks

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.util.Logger2
import com.minonia.android.utils.BackupTimeScheduler
import javax.inject.Inject
import kotlin.math.absoluteValue

/**
 * Provides interval settings for backup task timing.
 */
public class BackupTimingConfig @Suppress("ALL", "LongParameterList")
@Inject constructor(
    private val log: Logger2,
    private val syncConfigProvider: dagger.internal.Provider<SyncConfigurationPrefHelper>,

    private val apiConfigManagerProvider: dagger.internal.Provider<SncConfigManager>,
    private val debugProperties: ConfigurationProperties,

    // Timing for backup to start
    private val timeUtil: BackupTimeScheduler
) {

    private val syncConfiguration: SyncConfigurationPrefHelper
        get() = syncConfigProvider.get()

    /**
     * Returns the repeat interval for the background capability.
     *
     * @return The interval in milli seconds for repeating the backup in the background.
     */
    public fun getBackupRepeatIntervalInMilliSeconds(): Long {

        // Check for a debug override
        val debugOverrideMinutes = debugProperties.getInt(-1, 1, DEBUG_OVERRIDE_REPEAT_INTERVAL_IN_MINUTES)

        // Only use the override when it is at least 15 minutes.
        return if (debugOverrideMinutes >= MINIMUM_REPEAT_INTERVAL_IN_MINUTES) {
            log.v(LOG_TAG, "getBackupRepeatIntervalInMilliSeconds from debug properties = %d", debugOverrideMinutes)
            (debugOverrideMinutes * 60000L)
        } else {
            // absoluteValue turns a negative setting positive, for example -3600 s gives 3,600,000
            // ms; zero passes through as 0.
            val repeatInterval = (syncConfiguration.getSyncIntervalSeconds() * 1000L).absoluteValue
            log.v(LOG_TAG, "RepeatInterval = %d", repeatInterval)
            repeatInterval
        }
    }

    /**
     * Calculates the initial delay for the periodic background backup capability.
     *
     * @return The time in milli seconds for the initial delay.
     */
    public fun getInitialDelayInterval(): Long {
        val apiConfigManager = apiConfigManagerProvider.get()

        // Check for a debug override
        val debugOverrideMinutes = debugProperties.getInt(-1, 1, DEBUG_OVERRIDE_INITIAL_DELAY_IN_MINUTES)
        // Unlike the repeat interval, zero is accepted here, meaning the worker may start without
        // delay; only the -1 fallback falls through.
        return if (debugOverrideMinutes >= 0) {
            log.v(LOG_TAG, "getInitialDelayInterval from debug properties = %d", debugOverrideMinutes)
            (debugOverrideMinutes * 60000L)
        } else {
            // The backup start time is calculated from these server values and the current sync
            // interval.
            val dontStart = apiConfigManager.getBackupDontStartSecs2()
            val syncInterval = syncConfiguration.getSyncIntervalSeconds()

            // Get the backup time window.
            val windowStart = apiConfigManager.nightlyBackupWindowStart
            val windowEnd = apiConfigManager.nightlyBackupWindowEnd

            // Allow the TimeUtil to calculate the initial delay
            timeUtil.calculateBackupStartTime(
                dontStart,
                syncInterval,
                windowStart,
                windowEnd
            )
        }
    }

    public companion object {
        private const val LOG_TAG = "g"

        /**
         * Debug property overriding the repeat interval in minutes. Values below 15 minutes are ignored.
         */
        private const val DEBUG_OVERRIDE_REPEAT_INTERVAL_IN_MINUTES = "backup.worker.repeat.interval.mins"

        /**
         * Debug property overriding the initial delay in minutes. Any value down to zero is accepted.
         */
        private const val DEBUG_OVERRIDE_INITIAL_DELAY_IN_MINUTES = "backup.worker.initial.delay.mins"

        /**
         * In minutes; compared against the debug override only, not against the sync interval
         * setting.
         */
        private const val MINIMUM_REPEAT_INTERVAL_IN_MINUTES = 15
    }
}
