/*
 * Upload listener that reuses all of UploadTransferListener and changes only which
 * ThumbnailRepository the completion requests use. When the query type is "HID", it uses the
 * repository from the private folder component factory; otherwise it uses the base one.
 * itemRepositoryQuery must be assigned before onItemCompleted runs.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload

import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mockable.android.text.TextWrapper

class PrivateFolderUploadTransfer(
    localFileDao: ThumbnailRepository,
    thumbnailCacheManager: ThumbnailCacheManager,
    textUtils: TextWrapper,
    log: Logger2,
    syncState: SyncState,
    remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val privateFolderLocalCacheDatabaseProvider: PrivateFolderComponentFactory,
) : UploadTransferListener(
    localFileDao,
    thumbnailCacheManager,
    textUtils,
    log,
    syncState,
    remoteDescriptionFactory,
) {

    /**
     * Reading the lateinit query before it is assigned throws
     * UninitializedPropertyAccessException. onItemFailed uses the constructor repository directly,
     * so only the completion path sees this choice.
     */
    override fun getLocalFileDao(): ThumbnailRepository = when (itemRepositoryQuery.type ) {
        "HID" -> privateFolderLocalCacheDatabaseProvider.get() as ThumbnailRepository
        else -> super.getLocalFileDao()
    }
}
