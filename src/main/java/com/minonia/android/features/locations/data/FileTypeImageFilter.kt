/*
 * Predicate that keeps location items whose folder item has an image MIME type prefix.
 */
package com.minonia.android.features.locations.data

import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem

internal class FileTypeImageFilter(private val provider: LocationDataProvider): (LocationItem) -> Boolean {
    override fun invoke(item: LocationItem): Boolean {
        // The folder item must be a ClientSyncFolderItem; any other type throws
        // ClassCastException.
        return MimeTypeMapper.isImageMimePrefix((item.folderItem as ClientSyncFolderItem).mimeType)
    }
}
