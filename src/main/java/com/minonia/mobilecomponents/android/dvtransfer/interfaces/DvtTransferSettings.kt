package com.minonia.mobilecomponents.android.dvtransfer.interfaces

import android.net.Uri
import com.minonia.android.common.service.ForegroundInfo
import com.minonia.android.network.interfaces.NetworkConfig
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.ItemsFilter
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadCallbackListener
import java.util.Date

/**
 * Transfer configuration and hooks for the dvtransfer module, extending the network settings it
 * inherits from NetworkConfig.
 */
interface DvtTransferSettings : NetworkConfig {

    fun showNotification(notificationId: Int)

    /**
     * Fetches the storage usage and reports whether the remaining allowance covers bytes. Throws
     * DvtException when the usage cannot be fetched.
     */
    @Throws(DvtException::class)
    fun hasSpaceFor(bytes: Long, attempt: Long, refresh: Boolean): Boolean

    /**
     * The foreground-service info for the data-sync notification.
     */
    fun createForegroundInfo(): ForegroundInfo

    /**
     * The picture preview URL for the given content token.
     */
    fun getThumbnailUrl(contentToken: String): String

    fun getVideoPreviewUrl(contentToken: String): String

    fun stopRestoreService()

    fun getMimeType(uri: Uri, fileName: String): String?

    fun getMaxDownloadSizeKb(): Long

    val isCancelledByUser: Boolean

    fun applyQuery(query: ItemRepositoryQuery)

    fun getUserUid(): String

    fun getShortLivedToken(): String

    fun getFeatureCode(): String

    fun setProgressCallback(callback: ItemsFilter?)

    fun getJobPollMaximumBackOff(): Int

    fun getFileCreateBatchCount(): Int

    fun markCancelledByUser()

    fun getBackgroundAsyncUploadMaxFileSize(): Long

    /**
     * The item's earliest date, formatted; null when there is none. shouldCheckDateForImages is
     * passed on to the date resolver.
     */
    fun formatEarliestDate(fileRequestItem: FileRequestItem, shouldCheckDateForImages: Boolean): String?

    fun getDownloadFolder(): String

    fun getHandsetFolderPrefix(): String?

    fun ensureFileExtension(fileName: String, mediaType: String): String?

    fun getUploadMaxFileSizeKb(): Long

    fun getMaxParallelFileUploadsCount(): Int

    fun encodeName(name: String?): String?

    fun logChunkResponseEvent()

    fun putIntSetting(value: Int, key: String)

    fun getTimeoutSeconds(): Int

    fun getMaxFileCreateJobPollCount(): Int

    fun getJobPollBaseBackOff(): Int

    fun getRetryDelayMillis(): Long

    fun getConfirmAfterMobileUploadSizeKb(): Long

    fun getRetryCount(): Int

    fun getAsyncUploadMaxFileSizeKb(): Int

    val isChunkOptimization: Boolean

    fun isServerExpectingTimelineDate(): Boolean

    fun getFileRequestItem(folderItem: FolderItem): FileRequestItem

    fun setServiceUnavailable(serviceUnavailable: Boolean)

    fun getConcurrentChunks(): Int

    fun isDebugMode(): Boolean

    /**
     * The network image quality of a file by its name, type and capture date, which uploads send
     * as the Real-Network-Image-Quality attribute; null when there is none.
     */
    suspend fun queryContentAsync(
        fileName: String?,
        type: String?,
        date: Date?
    ): String?

    fun checkLocalCache(folderItem: FolderItem)

    fun buildAuthHeader(token: String?, accountId: String?): String?

    fun getDvError2301RetryIntervalMillis(): Int

    fun getUploadFolderIndex(): Int

    fun getMaxChunkSizeBytes(): Int

    fun markUploadFinished(uploadedCount: Int)

    /**
     * The long setting stored under key; key may be null, so implementations have to decide what
     * that maps to.
     */
    fun getLongSetting(key: String?): Long

    fun isLoggedOut(): Boolean

    fun getDefaultTimeoutSeconds(): Int

    fun setUploadFolderIndex(folderIndex: Int)

    val isWifiOnly: Boolean

    fun getFileCacheSize(): Long

    fun addCallback(listener: UploadCallbackListener?)

    fun getDvError2301MaxRetries(): Int

    fun getHttpRetryInitialDelayMillis(): Long

    fun getMaxFolderCreates(): Int

    /**
     * Blocking lookup; null means no content response for this item.
     */
    fun fetchContent(
        accountId: String,
        fileId: String,
        folderItem: FolderItem
    ): ContentQueryResponse?

    /** The smallest chunk an upload is split into, in bytes. */
    fun getMinChunkSize(): Int

    /** True while uploads are switched off; the upload queue then takes no new items. */
    val isUploadDisabled: Boolean

    /** Reads the settings again, after the upload queue was told they changed. */
    fun reload()

    /**
     * The upload queue registers itself here when it is created. Typed Any because the queue's
     * class is not part of the build yet.
     */
    fun registerUploadQueue(uploadQueue: Any)

    fun isBackgroundUploadEnabled(): Boolean
}
