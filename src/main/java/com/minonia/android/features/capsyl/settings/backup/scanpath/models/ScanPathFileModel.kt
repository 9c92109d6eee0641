/*
 * Resolves single-file details and description items for the backup scan path screen, drawing on
 * both server items and locally scanned assets. findFolderItem first looks for a server item whose
 * NAME equals the checksum, through the client sync manager, and attaches the local uri to it as a
 * transient idPathFile attribute. When there is no such item, it loads the local asset through a
 * new asset scanner and fills in the album id for type 16 items. toDescriptionItem then turns
 * either kind into a DescriptionItem: server items go through the inherited conversion, and
 * scanned assets go through MediaQueryHelper with a query type chosen from the data class type and
 * the media uri set on the result.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.models

import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDtoImpl
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.extensions.getMediaUri
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileDetails
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileModel
import com.minonia.android.share.api.ShareLauncher
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.matcher.StringComparator
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

/**
 * Passes thirteen dependencies straight to FileModel and keeps only the asset scanner creator and
 * MediaQueryHelper for its own local-asset paths.
 */
class ScanPathFileModel(
    thumbnailService: ThumbnailLoader,
    capabilityManager: CapabilityRegistry,
    clientSyncUtil: ClientSyncMapper,
    remoteDescriptionFactory: RemoteDescriptionFactory2,
    localFileDao: ThumbnailRepository,
    clientSyncManagerFactory: ClientSyncManagerFactory,
    favoriteFileActionFactory: FavoriteDialogAction.FavoriteDialogActionFactory,
    deleteFileActionFactory: DeleteFileAction.Factory,
    uiDownloadHelper: ToastingDownloadHelper,
    shareServiceApi: ShareLauncher,
    bundleHelperProvider: ServiceFactory,
    localContentManager: LocalContentManager,
    privateFolderManagerApi: PrivateFolderNavigator,
    private val localFileBrowserFactory: AssetScanner.AssetScannerCreator,
    private val assetScannerUtil: MediaQueryHelper
) : FileModel(
    thumbnailService,
    capabilityManager,
    clientSyncUtil,
    remoteDescriptionFactory,
    localFileDao,
    clientSyncManagerFactory,
    favoriteFileActionFactory,
    deleteFileActionFactory,
    uiDownloadHelper,
    shareServiceApi,
    bundleHelperProvider,
    localContentManager,
    privateFolderManagerApi
) {

    /**
     * Returns null when MediaQueryHelper cannot build an item for a scanned asset; for a
     * ClientSyncFolderItem the result is whatever the base conversion returns.
     */
    override fun toDescriptionItem(folderItem: FolderItem): DescriptionItem? {
        // get description item from server content
        val folderDescriptionItem = if (folderItem is ClientSyncFolderItem) {
            super.toDescriptionItem(folderItem)
        } else {
            // ...else generate description item from a scanned asset
            val dataClassType = folderItem.dataClassType
            // Chooses the list query from the data class type: 32 gives PICTURE, 64 gives MOVIE
            // and 16 gives SONG, while any other value, for example 8, falls through to DOCUMENT.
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
                // Points the built item at the asset's media uri; because apply follows a safe
                // call, a null item is returned unchanged and no uri is set.
                setUri(folderItem.getMediaUri())
            }
        }
        return folderDescriptionItem
    }

    /**
     * The server lookup takes precedence, so the local loader runs only when the checksum is empty
     * or no server item matched it.
     */
    override fun findFolderItem(details: FileDetails): FolderItem? {
        // Stays null when the checksum is empty; otherwise the query asks for at most one match
        // (Limit(1, 0)), and item 0 is taken only when count is above zero.
        var folderItem: FolderItem? = null

        // if present, the checksum is used to get the item from server content
        if (details.checksum.isNotEmpty()) {
            // get description from matching server item if available
            folderItem =
                getClientSyncManager().folderItemSource(
                    emptySet(),
                    emptySet(),
                    matcher = MediaMatcher(
                        ClientSyncAttribute.NAME,
                        details.checksum,
                        StringComparator.EQUALS
                    ),
                    count = Limit(1, 0)
                )
                    .run { if (count > 0) getItem(0) else null }
                ?.apply {
                    // keep the local file uri on the server item
                    details.uri?.let { uri ->
                        val attributes = ArrayList(transientAttributes)
                        // Builds a new list from the existing transient attributes plus an
                        // idPathFile entry holding the uri as a string, then assigns that list
                        // back; when details.uri is null the server item is returned without this
                        // entry.
                        attributes.add(Attribute().apply {
                            name = "idPathFile"
                            value = uri.toString()
                        })
                        transientAttributes = attributes
                    }
                }
        }

        // ...else use a local matching file item if available
        return folderItem ?: localFileBrowserFactory.create(listOf())
            .loadFolderItem(
                details.dataClassType,
                details.uri
            )?.apply {
                // adjust albumId for music file if found
                if (dataClassType == 16L) {
                    // An identifier that is not a Long becomes 0, and that 0 is still passed to
                    // the album lookup.
                    val musicId: Long = (identifier as? Long) ?: 0
                    // Looks up a one-element list and reads back the entry keyed by the same id;
                    // for example, id 42 returns the album stored under 42, or null if the map has
                    // no such key.
                    val albumId = assetScannerUtil.getAlbumIdsByMusicIds(listOf(musicId))[musicId]
                    if (albumId != null) {
                        // Only an existing albumId attribute is overwritten; if the item has none,
                        // nothing is added and the item is returned as loaded.
                        attributes.find { it.name == "albumId" }
                            ?.value = "$albumId"
                    }
                }
            }
    }
}
