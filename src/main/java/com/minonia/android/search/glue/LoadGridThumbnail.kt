/*
 * Loads a grid thumbnail for a search file into an ImageView, through the thumbnail loader when
 * the item has no local file and from disk otherwise.
 */
package com.minonia.android.search.glue

import android.widget.ImageView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView
import com.minonia.salt.Thumbnail
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class LoadGridThumbnail(
    private val imageView: ImageView,
    private val item: DescriptionItem,
    private val provider: SearchUiThumbnailsProviderImpl,
    private val file: SearchFile,
    private val height: Int,
    private val width: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Decorated views get their favourite icon and video duration set before the image loads,
        // on both paths.
        if (imageView is DecoratedRecyclingImageView) {
            imageView.setShowFavouriteIcon(item.isFavorite)
            provider.setVideoDuration(item, imageView)
        }
        if (item.localFilePath == null) {
            // The item takes the file's content token and id attribute, and the completion
            // callback is keyed by the same id.
            item.contentToken = file.contentToken
            SearchUiThumbnailsProviderImpl.addUidAttribute(item, file.id)
            provider.thumbnailLoader.loadThumbnailAsync(item, Thumbnail(height, width), provider.getCallBack(imageView, file.id))
        } else {
            // Local files are loaded at the given width and height, together with the placeholder
            // photo drawable.
            provider.logger.debug("SearchUiThumbnailsProviderImpl", "loading local image - Uri: %s", item.uri)
            provider.imageManager.loadFileIntoView(
                provider.context,
                File(item.localFilePath),
                item.uri,
                width,
                height,
                R.drawable.asset_placeholder_photo,
                imageView,
            )
        }
    }
}
