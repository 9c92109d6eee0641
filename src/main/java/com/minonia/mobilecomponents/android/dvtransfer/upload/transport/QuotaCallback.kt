package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Encapsulates the processing of the result of a storage quota check
 *
 * @param owner Holds the pending items to handle later
 * @param callbackHolder     Callback notified of the outcome
 * @param folderItem              [FolderItem] to process
 */
class QuotaCallback(
    private val owner: UploadQuotaTracker,
    private val callbackHolder: UploadManagerImpl.QuotaCheckListener,
    private val folderItem: FolderItem
) : com.google.maps.android.clustering.algo.CancellableTaskCallback<Any>(0) {

    override fun onSuccess(queryResponse: Any?) {
        val isWithinLimit: Boolean = queryResponse as Boolean
        // The flag is cleared before any outcome, so later usage checks may run a remote check
        // again.
        owner.checkingSpaceRemotely.set(false)
        if (!isWithinLimit) {
            owner.log.debug(
                "a0",
                "handleUsage, remotely, onQuotaExceeded"
            )
            // Items waiting for this check are dropped, not failed one by one; only a single
            // quota-exceeded notice is sent.
            owner.pendingItems.clear()
            callbackHolder.onQuotaExceeded()
            return
        }

        owner.apply {
            quotaLimit = dvtConfigurable.getLongSetting("onlineStorageAll")
            usedBytes = dvtConfigurable.getLongSetting("onlineStorageUsed")
            // A copy is taken and the list cleared before rechecking, since handleUsage may add
            // items back to pendingItems.
            val itemsToRecheck = pendingItems.toList()
            pendingItems.clear()

            for (item in itemsToRecheck) {
                // The true argument marks these as already checked remotely.
                owner.handleUsage(item, true, callbackHolder)
            }
        }
    }

    override fun onError(e: Exception): Boolean {
        owner.checkingSpaceRemotely.set(false)
        // Only this callback's item goes to error handling; other pending items stay queued.
        return callbackHolder.handleUploadError(folderItem, e)
    }
}
