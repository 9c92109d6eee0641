package com.minonia.mobilecomponents.android.dvtransfer.upload.callback

import com.minonia.android.networkmanager.transport.TransportQueue
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.ResultCallback
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransferInfo
import java.util.ArrayList

/**
 * What the upload queue offers its users: adding and cancelling items, the wrapper service, the
 * callbacks, and the queue's counts, sizes and states.
 */
interface UploadListener {
    fun cancelAll()
    fun isQueueEmpty(): Boolean
    fun isTransferInProgress(): Boolean
    fun getCurrentItemSize(): Long
    fun hasBackupItems(): Boolean
    fun isUploadingBackupItems(): Boolean
    fun clearUploadStatus()
    fun getUploadedSize(): Long
    fun isPausedForRoaming(): Boolean
    fun getLastTransferInfo(): TransferInfo
    fun getBatchCount(): Int
    fun isSingleItemUpload(): Boolean
    fun setCancelAllButtonHit()
    fun clearChecksumProgress(checksum: String?)
    fun getUploadedBytes(): Long
    fun isUploadFlagEnabled(): Boolean
    fun getCurrentFileProgress(): Int
    fun hasNonBackupItems(): Boolean
    fun getUploadedSizeProgress(): Int
    fun isUploading(): Boolean
    fun getSuccessCount(): Int
    fun getQueueSize(): Int
    fun getPendingCount(): Int
    fun onSettingsChanged(messages: ArrayList<String>): Boolean
    fun canStartBackup(): Boolean
    fun stopWrapperService(tag: String)
    fun getTotalSize(): Long
    fun getTransferInfo(): TransferInfo
    fun clearPauseFlags()
    fun setBackUpService(backUpService: DigitalVaultBackUpService)
    fun isUsingWrapperServiceInForegroundMode(): Boolean
    fun onStorageFull()
    fun startWrapperService(tag: String, isRequired: Boolean, forceRestart: Boolean, query: ItemRepositoryQuery?)
    fun clearCachedItems()
    fun acquireWakeLock()
    fun setWifiOnly(wifiNeeded: Boolean)
    fun getCachedItems(): List<FolderItem>
    fun getFailedCount(): Int
    fun checkDescIfExternalStorageRemoved(): Boolean
    fun notifyBackUpFailed(errorCode: Int)
    fun setUploadFlagEnabled(isUploadingFlag: Boolean)
    fun checkAfterCancelAllButtonAndFileTaskComplete()
    fun addItem(folderItem: FolderItem)
    fun getTotalItemCount(): Int
    fun setCallbacks(
        callbackTransfer: UploadCallback<List<FileNode>>?,
        listener: TransportQueue.Listener?,
        booleanCallback: ResultCallback<Boolean>?
    )
    fun loadPersistedChecksums()
    fun onExternalStorageChange(isRemoved: Boolean)
    fun cancelBackupItems(backUpOnly: Boolean)
    fun getCurrentItem(): FolderItem?
    fun cancelItem(folderItem: FolderItem)
}
