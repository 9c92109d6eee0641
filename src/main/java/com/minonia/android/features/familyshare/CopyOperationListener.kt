package com.minonia.android.features.familyshare

/**
 * Told when a family share copy operation has an outcome for every item it was given.
 */
interface CopyOperationListener {
    fun operationCompleted(operation: CopyFileAndMonitorJobOperation)
}
