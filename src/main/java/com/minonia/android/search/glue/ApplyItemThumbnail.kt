/*
 * Shows the item's favourite decoration on the view, then starts an asynchronous thumbnail request
 * whose result callback is tied to this view and the search file's id.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView
import com.minonia.salt.Thumbnail

/**
 * Apply Item Thumbnail.
 *
 * Shows the favorite decoration and requests the remote thumbnail for [item].
 */
internal fun applyItemThumbnail(
    imageView: DecoratedRecyclingImageView,
    item: DescriptionItem,
    impl: SearchUiThumbnailsProviderImpl,
    file: SearchFile,
) {
    imageView.setShowFavouriteIcon(item.isFavorite)
    // The item is changed in place, so the caller's item keeps the null local path after this
    // call.
    item.localFilePath = null
    impl.thumbnailLoader.loadThumbnailAsync(
        item,
        Thumbnail(impl.thumbnailSize, impl.thumbnailSize),
        impl.getCallBack(imageView, file.id),
    )
}
