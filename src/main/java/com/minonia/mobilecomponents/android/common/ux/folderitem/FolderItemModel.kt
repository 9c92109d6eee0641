/*
 * Starts and cancels thumbnail fetches for the folder item in a FolderItemHolder. loadThumbnail
 * asks the ThumbnailLoader for the item's thumbnail and keeps the request id it returns.
 * cancelThumbnail passes that id back to the loader, so a cancel reaches only the most recent
 * request started by this model.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem

import android.content.Context
import android.graphics.Bitmap
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import com.minonia.syncdrive.android.image.ImageLoader
import kotlinx.coroutines.flow.MutableStateFlow

class FolderItemModel constructor(
    private val log: Logger2,
    private val thumbnailService: ThumbnailLoader,
    val folderItemHolder: FolderItemHolder,
    private val imageManager: ImageLoader,
    context: Context,
) {

    private val thumbnailFlow = MutableStateFlow<Bitmap?>(null)

    val dataClassType get() = folderItemHolder.folderItem.dataClassType

    fun cancelThumbnail() {
        thumbnailService.cancel(requestId)
    }

    fun loadThumbnail(callback: (Bitmap?, Throwable?) -> Unit) {
        folderItemHolder.folderItem.let { folderItem ->
            requestId = thumbnailService.fetchWithType(
                folderItem,
                1,
                callback
            )
        }
    }

    /**
     * Holds 0 until loadThumbnail first runs, and each new fetch overwrites it with the newest
     * request id.
     */
    private var requestId: Int = 0

    companion object {
        private val TAG = FolderItemModel::class.simpleName
    }

    interface Factory {
        fun create(
            folderItemHolder: FolderItemHolder
        ): FolderItemModel
    }
}
