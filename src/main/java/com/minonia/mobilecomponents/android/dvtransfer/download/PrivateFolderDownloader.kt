/*
 * Supplies the thumbnail repository for DownloadTransferListener. Private items get the repository
 * produced by PrivateFolderComponentFactory, and all other items get null, which then goes into
 * the thumbnail save request.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.MediaTypeResolver
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager

class PrivateFolderDownloader(
    log: Logger2,
    dataStorage: DataStorage,
    downloadDescriptionItemHolder: DownloadDescriptionItemHolder,
    typeRecognizationUtils: MediaTypeResolver,
    thumbnailCacheManager: ThumbnailCacheManager,
    private val privateFolderLocalCacheDatabaseProvider: PrivateFolderComponentFactory
) : DownloadTransferListener(
    log, dataStorage, downloadDescriptionItemHolder, typeRecognizationUtils, thumbnailCacheManager,
) {

    override fun resolveThumbnailCache(folderItem: DescriptionItem): ThumbnailRepository? {
        if (folderItem.isPrivateItem()) {
            // Whatever the factory's get returns must be a ThumbnailRepository, or this cast
            // throws ClassCastException.
            return privateFolderLocalCacheDatabaseProvider.get() as ThumbnailRepository
        }
        return null
    }
}
