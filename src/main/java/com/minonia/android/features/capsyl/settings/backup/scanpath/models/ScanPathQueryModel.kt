/*
 * Builds the paged listing for the backup scan path screen from the local asset scanner. Callers
 * set the scan paths and the fragment item type first. createPagedSource then reads those fields
 * to build a ListQueryDto whose filter ORs together the folder id resolved for each path, and
 * passes ScanPathStatusUpdater to the query as its results callback. toDescriptionItem converts
 * listed items: server items go to the inherited conversion, and scanned assets are built by
 * MediaQueryHelper with a query type chosen from the data class type.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.models

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.extensions.getMediaUri
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.scanpathalbums.local.LocalFolderScanner
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FilesModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.share.sdk.ShareService
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

/**
 * Data model managing the backup scan path listing query.
 */
class ScanPathQueryModel(
    clientSyncManagerFactory: ClientSyncManagerFactory,
    thumbnailLoader: ThumbnailLoader,
    favoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory,
    deleteFileActionFactory: DeleteFileAction.Factory,
    toastingDownloadHelper: ToastingDownloadHelper,
    shareService: ShareService,
    authenticationManager: AtpAuthSession,
    uriUtils: UriStringBuilder,
    requestBuilder: RequestBuilder,
    apiConfigManager: AppConfig,
    bundleHelperProvider: ServiceFactory,
    clientSyncMapper: ClientSyncMapper,
    remoteDescriptionFactory: RemoteDescriptionFactory2,
    localFileDao: ThumbnailRepository,
    localContentManager: LocalContentManager,
    privateFolderManagerApi: PrivateFolderNavigator,
    private val localFileBrowserFactory: AssetScanner.AssetScannerCreator,
    private val assetScannerUtil: MediaQueryHelper,
    private val resultListener: ScanPathStatusUpdater
) : FilesModel(
    clientSyncManagerFactory,
    thumbnailLoader,
    favoriteFileActionFactory,
    deleteFileActionFactory,
    toastingDownloadHelper,
    shareService,
    authenticationManager,
    uriUtils,
    requestBuilder,
    apiConfigManager,
    bundleHelperProvider,
    clientSyncMapper,
    remoteDescriptionFactory,
    localFileDao,
    localContentManager,
    privateFolderManagerApi
) {
    /**
     * Read only when createPagedSource builds a query, so a later setScanPaths affects only
     * sources created after it.
     */
    private var scanPaths = listOf<String>()
    /**
     * Copied into each new query's fragmentItemType and holds 0 until setFragmentItemType runs.
     */
    private var fragmentItemType: Int = 0

    /**
     * Creates a new scanner on each call, so every paged source carries its own query built from
     * the field values at that moment.
     */
    override fun createPagedSource(
        dataClassTypes: List<Long>,
        sortCriteria: SortCriteria,
        filters: List<FilesViewModel.Filter>
    ): PagedFolderItemList {
        // For two paths that resolve to ids x and y the filter is "x OR y"; a single path gives
        // just its id, with no OR.
        return localFileBrowserFactory.create(
            listOf()
        ).createFolderItemQuery(
            ListQueryDto().apply {
                // generate a filter from the last selected scan paths
                filterQuery = scanPaths.map { path ->
                    LocalFolderScanner.folderIdResolver.resolveId(path)
                }.joinToString(" OR ")
                // The qualified this is required because inside apply the bare name would resolve
                // to the DTO's own property and copy it onto itself.
                fragmentItemType = this@ScanPathQueryModel.fragmentItemType
            },
            resultListener
        )
    }

    /**
     * Routes by item kind: a ClientSyncFolderItem goes to the base conversion, and any other item
     * is built by MediaQueryHelper and may come back null.
     */
    override fun toDescriptionItem(folderItem: FolderItem): DescriptionItem? {
        // get description item from server content
        val folderDescriptionItem = if (folderItem is ClientSyncFolderItem) {
            super.toDescriptionItem(folderItem)
        } else {
            // ...else generate description item from a scanned asset
            val dataClassType = folderItem.dataClassType
            // Chooses the query type: 32 gives PICTURE, 64 gives MOVIE and 16 gives SONG, while
            // anything else, for example 0, gives DOCUMENT.
            val queryDto = when (dataClassType) {
                32L -> ListQueryDtoImpl("PICTURE")
                64L -> ListQueryDtoImpl("MOVIE")
                16L -> ListQueryDtoImpl("SONG")
                else -> ListQueryDtoImpl("DOCUMENT")
            }
            assetScannerUtil.createDescriptionItem(
                listQueryDto = queryDto,
                folderItem = folderItem
            )?.apply {
                // Sets the local media uri only when an item was created; a null result skips
                // apply and is returned as null.
                setUri(folderItem.getMediaUri())
            }
        }
        return folderDescriptionItem
    }

    /**
     * Sets scan paths for current query
     */
    fun setScanPaths(scanPaths: List<String>) {
        // Replaces the whole list; paged sources created earlier keep the filter string that was
        // built from the old paths.
        this.scanPaths = scanPaths
    }

    /**
     * Sets fragment item type
     */
    fun setFragmentItemType(type: Int) {
        // Takes effect only on the next createPagedSource call, because existing queries already
        // hold the value copied at creation.
        fragmentItemType = type
    }
}
