/*
 * Keeps one periodic background-sync capability in a CapabilityRegistry in step with a configured
 * interval. register stores the registry and calls addRemoveBackgroundSync. That method gets an
 * interval in minutes from a resource value, an optional SNC override and a debug property, then
 * adds, replaces or removes the capability. The interval last registered is stored in preferences
 * under worker_client_sync_interval and compared on the next pass to decide whether to re-add.
 * unregister removes the capability and logs a warning if it is absent.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundCapabilityImpl
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundConstraints
import com.minonia.mobilecomponents.android.common.capabilities.background.NetworkTypeConstraint
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import java.util.concurrent.TimeUnit
import javax.inject.Provider

internal class CloudSdkSyncTasks(
    private val resource: Resources,
    private val log: Logger2,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    private val sncConfigProvider: Provider<SncConfigProvider>,
    private val debugProperties: ConfigurationProperties,
    private val preferencesEndPoint: Provider<PreferencesApi>
) : BackgroundTaskBase(featureManagerProvider) {

    /**
     * The field must be set first, because addRemoveBackgroundSync does nothing while
     * capabilityManager is null.
     */
    override fun register(capabilityManager: CapabilityRegistry) {
        log.debug(TAG, "register")
        this.capabilityManager = capabilityManager
        addRemoveBackgroundSync()
    }

    override fun unregister(capabilityManager: CapabilityRegistry) {
        log.debug(TAG, "unRegister")
        // The registry is stored here too, so a later direct addRemoveBackgroundSync call still
        // targets it.
        this.capabilityManager = capabilityManager
        removeBackgroundSyncCapability(capabilityManager, BACKGROUND_SYNC_CAPABILITY)
    }

    /**
     * Registers CloudSdkSyncWorker's class name with the interval in milliseconds passed twice and
     * a NetworkTypeConstraint.CONNECTED constraint. The preference is written only after
     * addCapability returns, so a ConflictingService error leaves the stored interval as it was.
     */
    private fun addBackgroundSyncCapability(
        capabilityRegistry: CapabilityRegistry,
        capabilityIdentifier: CapabilityIdentifier,
        interval: Long
    ) {
        try {
            log.debug(
                TAG,
                "addBackgroundSyncCapability, add BackgroundProcessingCapability, interval = %d",
                interval
            )
            capabilityRegistry.addCapability(
                BackgroundCapabilityImpl(
                    capabilityIdentifier,
                    CloudSdkSyncWorker::class.java.name,
                    interval,
                    interval,
                    BackgroundConstraints(NetworkTypeConstraint.CONNECTED, false)
                )
            )
            val preferences = preferencesEndPoint.get()
            // The value is stored in milliseconds. For example, a 24-hour interval is stored as
            // 86400000.
            preferences.putLong(interval, "worker_client_sync_interval")
        } catch (e: CapabilityError.ConflictingService) {
            log.warn(
                TAG,
                "addBackgroundSyncCapability, CapabilityError.ConflictingService"
            )
        }
    }

    /**
     * ServiceNotFound is caught and logged, so callers may remove the capability without first
     * checking that it exists.
     */
    private fun removeBackgroundSyncCapability(
        capabilityRegistry: CapabilityRegistry,
        capabilityIdentifier: CapabilityIdentifier
    ) {
        try {
            capabilityRegistry.removeCapability(capabilityIdentifier)
            log.debug(
                TAG,
                "removeBackgroundSyncCapability, removed backgroundSyncCapability"
            )
        } catch (e: CapabilityError.ServiceNotFound) {
            log.warn(TAG, "removeBackgroundSyncCapability, no backgroundSyncCapability")
        }
    }

    internal fun addRemoveBackgroundSync() {
        // Any positive minute count enables sync. Zero or a negative value sends control to the
        // removal branch.
        val backgroundSyncEnabled = getSyncIntervalMinutes().let { it > 0 }
        log.debug(TAG, "addRemoveBackgroundSync, backgroundSyncEnabled = %b", backgroundSyncEnabled)
        capabilityManager?.let { capabilityRegistry ->
            val capabilityIdentifier = BACKGROUND_SYNC_CAPABILITY
            if (backgroundSyncEnabled) {
                // getSyncIntervalMinutes is evaluated again here. For example, 1440 minutes
                // becomes 86400000 ms.
                val interval = TimeUnit.MINUTES.toMillis(getSyncIntervalMinutes())
                try {
                    // The return value is not used. The call only distinguishes the cases:
                    // ServiceNotFound means nothing is registered yet and jumps to the add in the
                    // catch block below.
                    capabilityRegistry.findCapability(capabilityIdentifier)
                    val preferences = preferencesEndPoint.get()
                    // A missing preference reads as 0, which never equals a positive interval, so
                    // a registered capability with no stored interval is always replaced.
                    val lastInterval = preferences.getLong2(0L, "worker_client_sync_interval")
                    log.debug(
                        TAG,
                        "addRemoveBackgroundSync, capability already registered, " +
                                "last interval = %d, new interval = %d",
                        lastInterval, interval
                    )
                    // The capability is removed and then added to change its period. For example,
                    // a stored 86400000 and a new 43200000 cause re-registration, while equal
                    // values leave it untouched.
                    if (lastInterval != interval) {
                        removeBackgroundSyncCapability(capabilityRegistry, capabilityIdentifier)
                        addBackgroundSyncCapability(
                            capabilityRegistry,
                            capabilityIdentifier,
                            interval
                        )
                    } else {
                        log.debug(
                            TAG,
                            "addRemoveBackgroundSync, capability already registered, do nothing"
                        )
                    }
                } catch (e: CapabilityError.ServiceNotFound) {
                    addBackgroundSyncCapability(capabilityRegistry, capabilityIdentifier, interval)
                }
            } else {
                removeBackgroundSyncCapability(capabilityRegistry, capabilityIdentifier)
            }
        }
    }

    /**
     * Resolution order: start with the resource hours, replace them with the SNC hours when the
     * resource value is positive and SNC gives a non-null value, convert to minutes, then pass the
     * result with the debug key to debugProperties.getLong.
     */
    @Suppress("MagicNumber")
    fun getSyncIntervalMinutes(): Long {
        var backgroundSyncWakeUpIntervalHours = resource.getInteger(
            R.integer.background_client_sync_interval
        )
        log.debug(
            TAG, "getBackgroundSyncWakeUpIntervalInMinutes, " +
                    "backgroundSyncWakeUpIntervalHours = %d", backgroundSyncWakeUpIntervalHours
        )
        // When the resource value is zero or less, the SNC value is never read, so SNC cannot
        // replace a disabled default.
        if (backgroundSyncWakeUpIntervalHours > 0) {
            //Overwrite default WorkManager Interval if Snc sends time to sync
            sncConfigProvider.get().getDigitalVault().sync.backgroundClientSyncIntervalInHours
                ?.also { sncBackgroundSyncWakeUpIntervalHours ->
                    log.debug(
                        TAG,
                        "getBackgroundSyncWakeUpIntervalInMinutes, " +
                                "sncBackgroundSyncWakeUpIntervalHours = %d",
                        sncBackgroundSyncWakeUpIntervalHours
                    )
                    // For example, a resource value of 24 and an SNC value of 12 give 12 hours,
                    // which becomes 720 minutes below.
                    backgroundSyncWakeUpIntervalHours = sncBackgroundSyncWakeUpIntervalHours
                } ?: log.debug(
                TAG,
                "getBackgroundSyncWakeUpIntervalInMinutes, sncBackgroundSyncWakeUpIntervalHours = null"
            )
        }
        //Debug Panel overrides if set for local time to sync
        val backgroundSyncWakeUpIntervalMInuutes = (backgroundSyncWakeUpIntervalHours * 60).toLong()
        // The computed minutes go in as the first argument alongside the key, so 720 is returned
        // unless the debug property supplies another value.
        return debugProperties.getLong(
            backgroundSyncWakeUpIntervalMInuutes,
            "changes.worker.repeat.interval.mins"
        )
    }

    companion object {
        private val TAG = CloudSdkSyncTasks::class.java.simpleName
        /**
         * Every add, find and remove in this class uses this single identifier.
         */
        private val BACKGROUND_SYNC_CAPABILITY = CapabilityIdentifier(
            "CloudSdkClientSyncWorkerBackground"
        )
    }
}
