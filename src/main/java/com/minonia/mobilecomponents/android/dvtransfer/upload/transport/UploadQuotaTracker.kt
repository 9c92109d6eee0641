/*
 * Decides for each folder item whether it may start uploading, measured against a locally cached
 * quota limit and used-byte count. While both values are unknown (-1) and quota is not ignored,
 * the first item starts one remote space check. That item and every later one are parked in
 * pendingItems until the check's callback runs. Once the quota is known, each item is admitted by
 * counting its size against the free space locally. fileAdded, fileRemoved and fileUploaded keep
 * running byte totals that feed the remote check.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTask
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks quota and decides if we still have enough space to process another file upload
 */
class UploadQuotaTracker(
    val log: Logger2,
    private val downloadPermissionTaskFactory: DuplicateCheckTask.Factory,
    val dvtConfigurable: DvtTransferSettings
) {

    companion object {
        private const val TAG = "a0"
        private const val ZERO = 0L
    }

    val pendingItems: MutableList<FolderItem> = mutableListOf()

    var addedBytes: Long = ZERO
        private set
    var pendingBytes: Long = ZERO
        private set
    /**
     * compareAndSet in handleUsage lets only one caller start a remote check at a time; clearQuota
     * and reset leave this flag as it is.
     */
    val checkingSpaceRemotely: AtomicBoolean = AtomicBoolean(false)
    var quotaLimit = -1L
    var usedBytes = -1L

    private fun isQuotaSet() = quotaLimit != -1L && usedBytes != -1L

    fun handleUsage(folderItem: FolderItem, ignoreQuota: Boolean, quotaCallback: UploadManagerImpl.QuotaCheckListener) {
        log.debug(
            TAG,
            "handleUsage, checkingSpaceRemotely = $checkingSpaceRemotely",
        )
        val fileSize = folderItem.size

        val isQuotaSet = isQuotaSet()
        // ignoreQuota only skips the remote check; a quota that is already known is still enforced
        // in the else branch.
        if (!isQuotaSet && !ignoreQuota) {
            if (checkingSpaceRemotely.compareAndSet(false, true)) {
                // if quota check is not set and it's not ignore quota flow then we need to check quota,
                // so we perform remote check
                log.debug(TAG, "handleUsage, check available space remotely")
                pendingItems.add(folderItem)
                // The last argument is the bytes added but not yet uploaded: for example, with
                // files of 500 and 300 bytes added and the 300-byte one uploaded, it passes 500.
                downloadPermissionTaskFactory.create(
                    fileSize,
                    QuotaCallback(this, quotaCallback, folderItem),
                    addedBytes - pendingBytes
                ).execute()
            } else {
                // as long as check is in progress we just store next items in [pendingItems] array
                // and process them once current check on remote quota is done
                pendingItems.add(folderItem)
            }
        } else {
            // The comparison is strict: with a limit of 1000 and 700 used, a 300-byte file is
            // refused, while a 299-byte file starts and used becomes 999.
            if (isQuotaSet && fileSize < quotaLimit - usedBytes) {
                log.debug(
                    TAG, "handleUsage, we still have enough space, {fr: %d, rq: %d}",
                    quotaLimit - usedBytes,
                    folderItem.size
                )
                usedBytes += folderItem.size
                quotaCallback.startUploadItem(folderItem)
            } else {
                if(isQuotaSet) {
                    log.debug(
                        TAG, "handleUsage, onQuotaExceeded, {fr: %d, rq: %d}",
                        quotaLimit - usedBytes,
                        folderItem.size
                    )
                    quotaCallback.onQuotaExceeded()
                } else {
                    log.debug(
                        TAG, "handleUsage, file size = ${folderItem.size}",
                    )
                    // When the quota is unknown and ignored, the item starts without being counted
                    // against usedBytes.
                    quotaCallback.startUploadItem(folderItem)
                }
            }
        }
    }

    fun fileAdded(folderItem: FolderItem) {
        log.debug(TAG, "fileAdded, item size=${folderItem.size}")
        addedBytes += folderItem.size
    }

    fun fileRemoved(folderItem: FolderItem) {
        log.debug(TAG, "fileRemoved, item size=${folderItem.size}")
        addedBytes -= folderItem.size
    }

    fun fileUploaded(folderItem: FolderItem) {
        log.debug(TAG, "fileUploaded, item size=${folderItem.size}")
        pendingBytes += folderItem.size
    }

    /**
     * Restoring -1 makes the next handleUsage call that does not ignore quota check remotely
     * again; reset also zeroes the running byte totals.
     */
    fun clearQuota() {
        pendingItems.clear()
        quotaLimit = -1L
        usedBytes = -1L
    }

    fun reset() {
        clearQuota()
        addedBytes = ZERO
        pendingBytes = ZERO
    }
}
