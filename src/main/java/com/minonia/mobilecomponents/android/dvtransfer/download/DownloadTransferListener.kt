/*
 * Reacts to folder-item transfer events for DescriptionItem objects. Other FolderItem types only
 * get logged. onItemStarted marks the item downloaded, submits a thumbnail SAVE request built from
 * its "downloadedPath" attribute, and unlocks download storage. onItemFailed either cancels the
 * item through DownloadDescriptionItemHolder or marks it failed, then unlocks storage and flags
 * the holder as failed. The thumbnail repository comes from resolveThumbnailCache, which
 * subclasses must supply.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.MediaTypeResolver
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType

open class DownloadTransferListener(
    private val log: Logger2,
    private val dataStorage: DataStorage,
    private val downloadDescriptionItemHolder: DownloadDescriptionItemHolder,
    private val typeRecognizationUtils: MediaTypeResolver,
    private val thumbnailCacheManager: ThumbnailCacheManager
) : FolderItemTransferListener {

    override fun onItemStarted(folderItem: FolderItem) {
        log.debug(TAG, "transferCompleted(%s)", folderItem.name)
        if (folderItem is DescriptionItem) {
            folderItem.setDownloaded()

            // Only a String value of the first attribute named "downloadedPath" is used; a missing
            // attribute or a value of another type gives null.
            val path = folderItem.attributes.firstOrNull {
                it.name == "downloadedPath"
            }?.value as? String

            val itemUid = folderItem.itemUid

            // This call comes before the null checks. The base implementation throws
            // NullPointerException, so without an override every DescriptionItem reaching here
            // throws before storage is unlocked.
            val thumbnailRepository = resolveThumbnailCache(folderItem)
            if (itemUid != null && !path.isNullOrEmpty()) {
                log.debug(TAG, "transferCompleted() for %s", path)

                // value type is resolved from the file extension
                val extension = Path.retrieveExtension(path)
                // The thumbnail value type depends only on the path's extension; for example, a
                // path ending ".jpg" resolves by "jpg".
                val type: ValueType = typeRecognizationUtils.getThumbnailValueType(extension)

                val vlr = ValueLoadRequest(
                    itemUid,
                    type,
                    ValueRequestMode.SAVE,
                    path,
                    folderItem.size,
                    null,
                    thumbnailRepository
                )
                thumbnailCacheManager.submit(vlr)
            } else {
                log.debug(TAG, "transferCompleted(), itemUid is null")
            }

            log.debug(TAG, "cleanUp[0x%h]", this)
            // Storage is unlocked for every DescriptionItem that gets past the repository lookup,
            // whether or not a thumbnail request was submitted.
            dataStorage.unlockDownloadStorage()
        }
    }

    override fun onItemFailed(folderItem: FolderItem, exception: Exception) {
        log.errorWithThrowable(TAG, "transferFailed(%s)", exception, folderItem.name)
        if (folderItem is DescriptionItem) {
            // Only two DvtException codes cause cancellation: "err_no_space_on_device" and
            // "err_file_could_not_be_downloaded". Any other exception, including other
            // DvtException codes, marks the item failed.
            val isErrNoSpaceOnDevice = (exception is DvtException && "err_no_space_on_device" == exception.code)
            val shouldCancel = ((exception is DvtException && "err_file_could_not_be_downloaded" == exception.code)
                    || isErrNoSpaceOnDevice)

            if (shouldCancel) {
                downloadDescriptionItemHolder.apply {
                    setActive(true)
                    cancelItem2(folderItem)
                }
            } else {
                folderItem.setFailed()
            }

            log.debug(TAG, "cleanUp[0x%h]", this)
            dataStorage.unlockDownloadStorage()
            // The holder is flagged as failed in both the cancel and the failed branch.
            downloadDescriptionItemHolder.setFailed(true)
        }
    }

    override fun onItemProgress(folderItem: FolderItem, transferState: String, percentage: Float) {
        log.debug(TAG, "transferProgress(%s, %.2f)", transferState, percentage)
    }

    /**
     * Subclasses override this to supply the thumbnail repository; a null return is passed through
     * unchanged into the ValueLoadRequest.
     */
    protected open fun resolveThumbnailCache(item: DescriptionItem): ThumbnailRepository? {
        throw NullPointerException()
    }

    override fun onItemCompleted(folderItem: FolderItem) {
        log.debug(TAG, "transferStarted(%s)", folderItem.name)
    }

    companion object {
        private const val TAG = "d"
    }
}
