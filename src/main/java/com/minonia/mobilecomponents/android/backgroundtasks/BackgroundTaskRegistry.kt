/*
 * Groups the upload and sync tasks so they are registered or unregistered together. Each call
 * passes the same CapabilityRegistry to every task in list order, upload first and then sync.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

internal class BackgroundTaskRegistry(
    private val log: Logger2,
    backgroundUploadTasks: BackgroundUploadCapability,
    backgroundSyncTasks: CloudSdkSyncTasks
) {
    /**
     * The list is fixed at construction, so both calls always reach exactly these two tasks.
     */
    private val backgroundTasks = listOf(backgroundUploadTasks, backgroundSyncTasks)

    fun registerAll(capabilityManager: CapabilityRegistry) {
        log.debug(TAG, "register")
        backgroundTasks.forEach { task -> task.register(capabilityManager) }
    }

    fun unregisterAll(capabilityManager: CapabilityRegistry) {
        log.debug(TAG, "unRegister")
        backgroundTasks.forEach { task -> task.unregister(capabilityManager) }
    }

    companion object {
        private val TAG = BackgroundTaskRegistry::class.java.simpleName
    }
}
