/*
 * Loads a cropped region of a picture into an ImageView, from the cloud when the item has no local
 * file and from disk otherwise. Remote crops use a crop URL built at the provider's thumbnail
 * size. Circular crops go through the image manager, and other crops go through the thumbnail
 * loader with the region set as bounds. Local files load with width and height corrected for EXIF
 * rotation.
 */
package com.minonia.android.search.glue

import android.graphics.Rect
import android.widget.ImageView
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.ImageDescriptionDto
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.salt.ImageLinkItem
import com.minonia.salt.Thumbnail
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class LoadCroppedThumbnail(
    private val item: DescriptionItem,
    private val uid: String,
    private val provider: SearchUiThumbnailsProviderImpl,
    private val contentToken: String?,
    private val coordinates: Rect?,
    private val circular: Boolean,
    private val imageView: ImageView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (item.localFilePath == null) {
            val linkItemUtils = provider.linkItemUtils
            // Coordinates must be non-null on this remote path, or the !! throws a
            // NullPointerException.
            val cropUrl = linkItemUtils.getCropUrl(
                ImageLinkItem(contentToken, provider.thumbnailSize, provider.thumbnailSize),
                coordinates!!,
            )
            val descriptionDto = ImageDescriptionDto<Any>(uid, cropUrl, provider.fileContentMapper, true, 40)
            if (circular) {
                provider.imageManager.loadItemThumbnail(
                    provider.context,
                    descriptionDto,
                    provider.thumbnailSize,
                    provider.thumbnailSize,
                    imageView,
                )
            } else {
                // Unlike the circular path, this path writes the content token into the shared
                // item, so the item is changed as a side effect.
                item.contentToken = contentToken
                val thumbnail = Thumbnail(provider.thumbnailSize, provider.thumbnailSize)
                thumbnail.bounds = coordinates
                // An empty uid adds no attribute, but the callback is still keyed by that uid.
                if (uid.length > 0) {
                    SearchUiThumbnailsProviderImpl.addUidAttribute(item, uid)
                }
                provider.thumbnailLoader.loadThumbnailAsync(item, thumbnail, provider.getCallBack(imageView, uid))
            }
        } else {
            // A local item must be a PictureDescriptionItem, or this cast throws
            // ClassCastException.
            val pictureDescriptionItem = item as PictureDescriptionItem
            val width: Int
            val height: Int
            // EXIF orientations 6 and 8 are rotated by 90 degrees, so width and height swap
            if (pictureDescriptionItem.exifOrientation != 6 && pictureDescriptionItem.exifOrientation != 8) {
                width = pictureDescriptionItem.width
                height = pictureDescriptionItem.height
            } else {
                // For example, orientation 6 with width 4000 and height 3000 passes width 3000 and
                // height 4000.
                width = pictureDescriptionItem.height
                height = pictureDescriptionItem.width
            }
            provider.logger.debug("SearchUiThumbnailsProviderImpl", "loading local image - Uri: %s", item.uri)
            provider.imageManager.loadLocalFile(
                provider.context,
                File(pictureDescriptionItem.localFilePath),
                item.uri,
                width,
                height,
                coordinates,
                circular,
                imageView,
            )
        }
    }
}
