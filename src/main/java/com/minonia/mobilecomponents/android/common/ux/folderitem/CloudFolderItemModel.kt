/*
 * Fetches a thumbnail for one folder item, writes a returned bitmap into the attached
 * ThumbnailState and logs failures, keeping the request id so cancelLoad can stop that fetch.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import com.google.auto.factory.AutoFactory
import com.google.auto.factory.Provided
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

/**
 * Encapsulates loading and life cycle management of the folder item data
 */
@AutoFactory(allowSubclasses = true)
class CloudFolderItemModel(
    @Provided val logger: Logger,
    @Provided private val thumbnailManager: ThumbnailLoader,
    private val folderItem: FolderItem
) {

    /**
     * Must be set before the fetch completes, otherwise a fetched bitmap is dropped.
     */
    var thumbnailHolder: ThumbnailState? = null

    private var loadRequestId: Int = 0

    fun cancelLoad() {
        thumbnailManager.cancel(loadRequestId)
    }

    fun loadImage() {
        // Each call overwrites the stored id, so only the latest request can be cancelled.
        loadRequestId = thumbnailManager.fetchWithType(folderItem, 1) { bitmap, throwable ->
            bitmap?.let {
                thumbnailHolder?.thumbnail?.value = it
            } ?: logger.e(TAG, "thumbnail fetch failed", throwable)
        }
    }

    companion object {
        private val TAG = CloudFolderItemModel::class.java.simpleName
    }
}
