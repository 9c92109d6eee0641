/*
 * Requests a playlist's thumbnail by using its first element as the content token of a fresh
 * DescriptionItem, tagging it with the playlist uid when one exists, and routing the result to the
 * view through the file's callback.
 */
package com.minonia.android.search.glue

import android.widget.ImageView
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppItemData
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.enhanced.api.model.EnhancedSearchItem
import com.minonia.salt.Thumbnail

/**
 * Load playlist thumbnail.
 *
 * Requests the thumbnail of the first playlist element.
 */
internal fun loadPlaylistThumbnail(
    playlistNode: CloudAppItemData,
    file: SearchFile,
    impl: SearchUiThumbnailsProviderImpl,
    imageView: ImageView,
) {
    // An empty playlist, or a null first element, starts no request and leaves the view unchanged.
    if (playlistNode.items.isNotEmpty()) {
        val status: String? = playlistNode.items.first()
        if (status != null) {
            val descriptionItem = DescriptionItem()
            descriptionItem.contentToken = status
            // Only EnhancedSearchItem carries playlistUid; for other files, or when it is null, no
            // uid attribute is added.
            if (file is EnhancedSearchItem) {
                file.playlistUid?.let { SearchUiThumbnailsProviderImpl.addUidAttribute(descriptionItem, it) }
            }
            impl.thumbnailLoader.loadThumbnailAsync(
                descriptionItem,
                Thumbnail(impl.thumbnailSize, impl.thumbnailSize),
                impl.getCallBack(imageView, file.id),
            )
        }
    }
}
