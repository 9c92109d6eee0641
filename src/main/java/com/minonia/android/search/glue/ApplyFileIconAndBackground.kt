package com.minonia.android.search.glue

import android.widget.ImageView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication
import com.bridato.syncdrive.android.ui.util.FileUtils
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView

/**
 * Set the background color from the extension of the first path and, unless it is the last item,
 * the file-type icon; then apply the favorite decoration.
 */
internal fun applyFileIconAndBackground(
    paths: Array<String>,
    imageView: DecoratedRecyclingImageView,
    impl: SearchUiThumbnailsProviderImpl,
    isLastItem: Boolean,
    fileIcon: ImageView,
    item: DescriptionItem,
) {
    // With no paths, the background and icon are left as they were; only the favorite decoration
    // below is still applied.
    if (paths.isNotEmpty()) {
        val fileExtension = getComputedExtension(paths[0])
        imageView.setBackgroundColor(
            imageView.resources
                .getColor(FileUtils.getFormatColor(fileExtension), impl.context.theme),
        )
        // The last item keeps whatever icon it already shows.
        if (!isLastItem) {
            fileIcon.setImageResource(
                BaseSyncApplication.resolveFileTypeIcon(
                    R.drawable.asset_filetype_default,
                    fileExtension,
                ),
            )
        }
    }
    imageView.setShowFavouriteIcon(item.isFavorite)
}

/**
 * Returns the substring after the last '.' in [fileName], an empty string when there is no extension,
 * or null when [fileName] is null.
 */
private fun getComputedExtension(fileName: String?): String? {
    if (fileName == null) return null
    val lastDotIndex = fileName.lastIndexOf('.')
    // The larger of the two separator indexes covers both '/' and '\\' paths; -1 when neither
    // occurs.
    val lastSlashIndex = maxOf(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))
    // A dot inside a directory name is ignored: "a.b/file" gives "", while "dir/photo.jpg" gives
    // "jpg" and "name." gives "".
    return if (lastDotIndex > lastSlashIndex) {
        fileName.substring(lastDotIndex + 1)
    } else {
        ""
    }
}
