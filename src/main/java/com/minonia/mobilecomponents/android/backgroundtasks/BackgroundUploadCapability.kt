/*
 * Keeps one periodic upload worker registered in a capability registry so that it matches the
 * "backup.on" sync setting. register stores the registry, subscribes this object to sync
 * configuration changes, and then adds or removes the worker. unregister clears the stored
 * registry and removes the worker. Each change callback first checks a feature flag. It then
 * re-checks whether the worker should be present and, when the interval or wifi-only keys changed,
 * rebuilds the worker with new timing. Every registry action depends on capabilityManager being
 * set by register, so between unregister and the next register the callbacks leave the registry
 * untouched.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.features.uxrefreshia.screens.homescreen.HomeScreenFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundCapability
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundCapabilityImpl
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundConstraints
import com.minonia.mobilecomponents.android.common.capabilities.background.NetworkTypeConstraint
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Provider

/**
 * Background upload capability.
 *
 * Re-schedules the backup worker when the sync interval or wifi only setting changes.
 */
public class BackgroundUploadCapability @Inject constructor(
    private val log: Logger2,
    private val syncConfigProvider: dagger.internal.Provider<SyncConfigurationPrefHelper>,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    private val backupTimingProvider: HomeScreenFactory,
    private val uploadAnalyticsProvider: Provider<BackgroundAnalyticsTracker>
) : BackgroundTaskBase(featureManagerProvider), SyncConfigurationPrefHelper.SyncConfigurationListener {

    /**
     * Each read calls the provider's get, so this class holds no reference to the helper itself.
     */
    private val syncConfiguration: SyncConfigurationPrefHelper
        get() = syncConfigProvider.get()

    override fun register(capabilityManager: CapabilityRegistry) {
        log.e(LOG_TAG, "register")
        // This must be assigned before addOrRemoveUploadTask runs, because that method does
        // nothing while the stored registry is null.
        this.capabilityManager = capabilityManager

        // Register the sync configuration listener
        syncConfiguration.addListener(this)
        val backupEnabled = syncConfiguration.isSettingEnabled("backup.on") // backup.on setting

        // Add or remove Upload Capability
        addOrRemoveUploadTask(backupEnabled)
    }

    /**
     * Clearing the stored manager makes later configuration callbacks add or remove nothing until
     * register is called again.
     */
    override fun unregister(capabilityManager: CapabilityRegistry) {
        log.e(LOG_TAG, "unRegister")
        this.capabilityManager = null

        // Remove Upload Capability
        removeBackgroundUploadCapability(capabilityManager, uploadCapabilityIdentifier)
    }

    /**
     * The result depends on the stored registry and the flag. With no registry nothing happens.
     * When enabled and the worker is already present, it is left as is. When enabled and the
     * worker is absent, it is added. When disabled, removal is attempted, and a missing worker
     * raises no error.
     */
    private fun addOrRemoveUploadTask(backupEnabled: Boolean) {
        log.e(LOG_TAG, "addRemoveUploadTask, backupEnabled = $backupEnabled")
        this.capabilityManager?.let { capabilityManager ->
            if (backupEnabled) { // backup.on setting
                try {
                    // This is only a presence check and its result is discarded. Only
                    // ServiceNotFound leads to an add; any other error thrown here propagates to
                    // the caller.
                    capabilityManager.findCapability(uploadCapabilityIdentifier)
                    log.e(LOG_TAG, "capability already registered")

                } catch (error: CapabilityError.ServiceNotFound) {

                    // Timing config
                    val backupTimingConfig = backupTimingProvider.get() as BackupTimingConfig
                    // The object from backupTimingProvider is cast to BackupTimingConfig, so the
                    // provider must return that type or this line throws.
                    val initialDelay = backupTimingConfig.getInitialDelayInterval()
                    val backupRepeatTime = backupTimingConfig.getBackupRepeatIntervalInMilliSeconds()

                    // Request that it can only run if wifi is connected.
                    val wifiOnly = syncConfiguration.isSettingEnabled("is.wifi.on")

                    // Add Upload Capability
                    addBackgroundCapability(
                        capabilityManager,
                        uploadCapabilityIdentifier,
                        initialDelay,
                        backupRepeatTime,
                        wifiOnly
                    )
                    // The submitted event is tagged even when addBackgroundCapability swallowed a
                    // ConflictingService and nothing new was scheduled.
                    uploadAnalyticsProvider.get().tagBackgroundProcessingTaskSubmitted("Work Manager")
                    log.d(LOG_TAG, "addRemoveUploadTask, add uploadCapability")
                }
            } else {
                // Remove Upload Capability
                removeBackgroundUploadCapability(capabilityManager, uploadCapabilityIdentifier)
            }
        }
    }

    @Suppress("SwallowedException")
    /**
     * Add a periodic task.
     */
    public fun addBackgroundCapability(
        capabilityManager: CapabilityRegistry,
        capabilityIdentifier: CapabilityIdentifier,
        initialDelay: Long,
        backupRepeatTime: Long,
        wifiOnly: Boolean
    ) {
        // The worker class name is the work name. wifiOnly selects UNMETERED, otherwise CONNECTED;
        // for example, wifiOnly = true with a 900000 ms repeat gives an unmetered periodic job. A
        // ConflictingService is swallowed, so adding again under the same identifier keeps the old
        // timing. That is why onChanged removes the worker before adding it.
        try {
            log.e(LOG_TAG, "addBackgroundCapability, add BackgroundProcessingCapability, wifiOnly = %b", wifiOnly)
            capabilityManager.addCapability(
                BackgroundCapabilityImpl(
                    identifier = capabilityIdentifier,
                    workName = CloudSdkBackUpWorker::class.java.name,
                    delayMillis = initialDelay,
                    repeatIntervalMillis = backupRepeatTime,
                    constraints = BackgroundConstraints(
                        if (wifiOnly) NetworkTypeConstraint.UNMETERED else NetworkTypeConstraint.CONNECTED,
                        true
                    )
                )
            )
        } catch (error: CapabilityError.ConflictingService) {
            // Worker already scheduled no need to re-add it.
            log.d(LOG_TAG, "addBackgroundCapability, CapabilityError.ConflictingService")
        }
    }

    @Suppress("SwallowedException")
    public fun removeBackgroundUploadCapability(
        capabilityManager: CapabilityRegistry,
        capabilityIdentifier: CapabilityIdentifier
    ) {
        // The removal event is tagged only when removeCapability returns normally. A missing
        // worker just logs at debug level, so repeated removals throw nothing.
        try {
            capabilityManager.removeCapability(capabilityIdentifier)
            uploadAnalyticsProvider.get().tagBackgroundProcessingTaskRemoved("Work Manager")
            log.e(LOG_TAG, "removeBackgroundUploadCapability, remove uploadCapability")
        } catch (error: CapabilityError.ServiceNotFound) {
            log.d(LOG_TAG, "removeBackgroundUploadCapability, no uploadCapability")
        }
    }

    @SuppressWarnings("SwallowedException")
    override fun onChanged(changes: ArrayList<Any?>?): Boolean {
        // When this flag is off, the callback changes nothing, even if backup was switched on or
        // off.
        val backgroundUploadFeatureEnabled = featureManager.isFeatureEnabled(
            "backgroundUploadCapabilityEnabled"
        )
        log.e(
            LOG_TAG,
            "onConfigurationChanged, changes = $changes, backgroundUploadFeatureEnabled: %s",
            backgroundUploadFeatureEnabled
        )
        if (backgroundUploadFeatureEnabled) {

            val backupEnabled = syncConfiguration.isSettingEnabled("backup.on") // backup.on setting

            // Add or remove Upload Capability
            addOrRemoveUploadTask(backupEnabled)

            // If addOrRemoveUploadTask has just added the worker, it is rebuilt again here when
            // the interval or wifi key is also in changes. For example, with changes =
            // ["backup.on", "is.wifi.on"] the worker is added, then removed, then re-added. A null
            // changes list makes both contains checks false, so no rebuild happens.
            this.capabilityManager?.let { capabilityManager ->
                // Change in upload interval or wifi only settings
                if (backupEnabled && ((changes?.contains("sync.interval.seconds") == true) ||
                            (changes?.contains("is.wifi.on") == true))
                ) {
                    try {
                        // Only a BackgroundCapability is rebuilt. Any other capability stored
                        // under this identifier is logged and left in place.
                        capabilityManager.findCapability(uploadCapabilityIdentifier).let { capability ->
                            if (capability is BackgroundCapability) {
                                // Update Upload Capability
                                val backupTimingConfig = backupTimingProvider.get() as BackupTimingConfig
                                // Removing first is required because a plain add would hit
                                // ConflictingService and keep the previous interval and network
                                // constraint.
                                log.e(LOG_TAG, " BackgroundProcessingCapability Delete then Add to update new Worker based on upload timing")

                                // Delete Upload
                                removeBackgroundUploadCapability(capabilityManager, uploadCapabilityIdentifier)

                                // Add Upload
                                addBackgroundCapability(
                                    capabilityManager,
                                    uploadCapabilityIdentifier,
                                    backupTimingConfig.getInitialDelayInterval(),
                                    backupTimingConfig.getBackupRepeatIntervalInMilliSeconds(),
                                    syncConfiguration.isSettingEnabled("is.wifi.on")
                                )
                            } else {
                                log.e(LOG_TAG, "Not BackgroundProcessingCapability")
                            }
                        }
                    } catch (error: CapabilityError.ServiceNotFound) {
                        log.d(LOG_TAG, " addRemoveBasedOnUploadTimingChange ServiceNotFound")
                    }
                }
            }
        }
        // Every path returns false, whatever the changes were and whether anything was rebuilt.
        return false
    }

    public companion object {
        private const val LOG_TAG = "f"
        /**
         * The find, add and remove calls all use this single identifier, so this class manages at
         * most one upload worker per registry.
         */
        private val uploadCapabilityIdentifier = CapabilityIdentifier("CloudSdkBackUpWorkerBackground")
    }
}
