/*
 * Adapts a ThumbnailLoader to ContentCleanUpThumbnailBinder by forwarding each binder call
 * straight to the loader.
 */
package com.minonia.android.contentcleanup.ui.thumbnail

import android.widget.ImageView
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

class ThumbnailServiceAdapter(
        private val thumbnailService: ThumbnailLoader
) : ContentCleanUpThumbnailBinder {

    /**
     * Only forwards the position to the loader's cancel; no other state is touched here.
     */
    override fun onItemBound(position: Int) {
        thumbnailService.cancel(position)
    }

    /**
     * Returns whatever Int the loader's fetch produces, unchanged.
     */
    override fun bindThumbnail(imageView: ImageView, folderItem: FolderItem): Int =
            thumbnailService.fetchDefaultIntoImageView(imageView, folderItem)
}
