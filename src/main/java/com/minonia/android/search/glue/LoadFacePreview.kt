/*
 * Loads a preview of the photo behind a face result into an ImageView. It loads remotely when the
 * picture has no local file, and from that file otherwise. Both paths use picture dimensions
 * corrected for EXIF rotation and pass the face coordinates as the region.
 */
package com.minonia.android.search.glue

import android.widget.ImageView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.ImageDescriptionDto
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.salt.ImageLinkItem
import com.minonia.android.search.api.provider.SearchFace
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class LoadFacePreview(
    private val item: DescriptionItem,
    private val provider: SearchUiThumbnailsProviderImpl,
    private val face: SearchFace,
    private val imageView: ImageView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This cast runs before either branch, so every item must be a PictureDescriptionItem, or
        // it throws ClassCastException.
        val pictureDescriptionItem = item as PictureDescriptionItem
        val width: Int
        val height: Int
        // EXIF orientations 6 and 8 are rotated by 90 degrees, so width and height swap
        if (pictureDescriptionItem.exifOrientation != 6 && pictureDescriptionItem.exifOrientation != 8) {
            width = pictureDescriptionItem.width
            height = pictureDescriptionItem.height
        } else {
            width = pictureDescriptionItem.height
            height = pictureDescriptionItem.width
        }
        if ((item as PictureDescriptionItem).localFilePath == null) {
            // The preview spans the screen width, and the target height comes from a dimension
            // resource.
            val widthPixels = provider.context.resources.displayMetrics.widthPixels
            val dimensionPixelSize = provider.context.resources
                .getDimensionPixelSize(R.dimen.search_ui_grid_result_header_height)
            val id = face.id
            val linkItemUtils = provider.linkItemUtils
            val contentToken = face.contentToken
            // The requested height keeps the picture's aspect ratio: a screen width of 1080 with a
            // rotated 3000 by 4000 picture gives 1080 / 3000 * 4000 = 1440, truncated to an Int.
            val previewUrl = linkItemUtils.getPreviewUrl(
                ImageLinkItem(contentToken, widthPixels, (widthPixels.toFloat() / width * height).toInt()),
            )
            // The face id, not the picture's id, identifies the loaded image.
            val descriptionDto = ImageDescriptionDto<Any>(id, previewUrl, provider.fileContentMapper, true, 40)
            provider.imageManager.loadGridThumbnail(
                provider.context,
                descriptionDto,
                widthPixels,
                dimensionPixelSize,
                width,
                height,
                face.coordinates,
                imageView,
            )
        } else {
            // The local file gets the same rotation-corrected size and face coordinates as the
            // remote path.
            provider.imageManager.loadFileRegion(
                provider.context,
                File((item as PictureDescriptionItem).localFilePath),
                item.uri,
                width,
                height,
                face.coordinates,
                imageView,
            )
        }
    }
}
