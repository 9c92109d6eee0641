/*
 * Fills a SyncAnalyticsModel at the start and end of a sync. fillSyncDetails must run first: it
 * resets the model, stamps the start time, stores whether WiFi and Cellular were allowed in the
 * paused and cancelled flags, and records the execution mode. fillSyncModel then reads those flags
 * to choose a connection type, and stamps the end time, trigger and error code.
 * fillSyncAttributeModel does the same with error code 0 and adds byte and count totals.
 */
package com.bridato.syncdrive.android.model.util.sync

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.sync.analytics.FileSizeCategory
import com.bridato.syncdrive.android.model.util.sync.analytics.SyncAnalyticsModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor

class SyncAnalyticsRecorder(
    private val apiConfigManager: SncConfigManager,
    private val reachability: ReachabilityMonitor,
) {
    fun fillSyncModel(model: SyncAnalyticsModel, isScheduled: Boolean, errorCode: Int){
        val paused = model.paused
        val cancelled = model.cancelled
        // paused takes priority. For example, paused true with WiFi still allowed gives "Wifi",
        // and with WiFi no longer allowed gives "Multiple". paused false with cancelled true
        // checks Cellular the same way. Both false always gives "Multiple".
        val connectionType = when {
            paused -> if (reachability.isNetworkAllowed("WiFi")) "Wifi" else "Multiple"
            cancelled -> if (reachability.isNetworkAllowed("Cellular")) "Cellular" else "Multiple"
            else -> "Multiple"
        }

        model.trigger = if (isScheduled) "Scheduled" else "User"
        model.endTime = System.currentTimeMillis()
        model.connectionType = connectionType
        model.errorCode = errorCode
    }

    fun fillSyncAttributeModel(
        attributeModel: FileSizeCategory,
        bytes: Long,
        successCount: Int,
        failureCount: Int,
        isScheduled: Boolean
    ) {
        // Error code is fixed at 0 for attribute models. The shared fields are filled before the
        // transfer totals are added.
        fillSyncModel(attributeModel, isScheduled, 0)
        attributeModel.transferredBytes = bytes
        attributeModel.successCount = successCount
        attributeModel.failureCount = failureCount
    }

    fun fillSyncDetails(model: SyncAnalyticsModel) {
        // Reset comes first so that values from an earlier run are not carried into this one.
        model.reset()
        model.startTime = System.currentTimeMillis()
        model.paused = reachability.isNetworkAllowed("WiFi")
        model.cancelled = reachability.isNetworkAllowed("Cellular")
        // Mode depends only on whether the config manager reports itself initialized at the moment
        // of this call.
        model.executionMode = if (apiConfigManager.isInitialized())  "Foreground" else "Background"
    }
}
