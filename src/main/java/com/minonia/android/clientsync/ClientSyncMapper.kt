/*
 * Converts client-sync folder items into FileNode objects and NodePage pages, and turns folder
 * query parameters into sort criteria and page limits. Data flows from toPagedList to toFileNodes,
 * then to collectClientSyncItems, which picks ClientSyncFolderItem entries from the source by
 * index, and each picked item goes through the companion's toFileNode. Only collectClientSyncItems
 * uses the injected logger. The companion functions are @JvmStatic, keep no state and can be
 * called without a mapper instance.
 */
package com.minonia.android.clientsync

import android.text.TextUtils
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvapi.repo.Path

/**
 * Mapper for converting between [FolderItemList] entities and [ClientSyncFolderItem]
 *
 * @param log Logger implementation
 */
class ClientSyncMapper(private val log: Logger2) {

    /**
     * Converts [FolderItemList] data to [NodePage] representation.
     *
     * @param folderItemSource data to convert
     * @return [NodePage] representation of the [folderItemSource]
     */
    fun toPagedList(folderItemSource: FolderItemList): NodePage<FileNode> {
        val pagedList = NodePage<FileNode>()
        pagedList.setNodes(toFileNodes(folderItemSource))
        // The total comes from the source count, not from the node list, so it also counts items
        // that collectClientSyncItems skipped or never reached after an error.
        pagedList.setTotalCount(folderItemSource.count)
        return pagedList
    }

    /**
     * Produces one node per collected item, in source order. The cast below holds because
     * collectClientSyncItems adds only ClientSyncFolderItem instances.
     */
    fun toFileNodes(folderItemSource: FolderItemList): ArrayList<FileNode> {
        val folderItems = ArrayList<FileNode>()
        // A mutable copy is needed so that items can be removed from it while the loop drains it.
        val clientSyncItems = collectClientSyncItems(folderItemSource).toMutableList()
        while (clientSyncItems.isNotEmpty()) {
            // Taking from the front keeps the source order in the output list.
            val clientItem = clientSyncItems.removeAt(0)
            folderItems.add(
                toFileNode(clientItem as ClientSyncFolderItem),
            )
        }
        return folderItems
    }

    /**
     * Scans indices 0 until count and silently skips items of any other FolderItem type. The first
     * exception from getItem is logged and ends the scan, so only items before it are returned.
     * For example, with a count of 5 and getItem(2) throwing, the result holds the matching items
     * at indices 0 and 1.
     */
    fun collectClientSyncItems(folderItemSource: FolderItemList): ArrayList<FolderItem> {
        val folderItems = ArrayList<FolderItem>()
        val itemCount = folderItemSource.count
        for (index in 0 until itemCount) {
            try {
                val clientItem = folderItemSource.getItem(index)
                if (clientItem is ClientSyncFolderItem) {
                    folderItems.add(clientItem)
                }
            } catch (throwable: Exception) {
                log.error("a", "FolderItem not available", throwable)
                break
            }
        }
        return folderItems
    }

    companion object {
        /**
         * Converts [ClientSyncFolderItem] entity to [FileNode].
         *
         * @param clientSyncFolderItem [ClientSyncFolderItem] entity to convert
         * @return [FileNode] representation of [clientSyncFolderItem]
         */
        @JvmStatic
        fun toFileNode(clientSyncFolderItem: ClientSyncFolderItem): FileNode {
            // Containers become UserFileNode and everything else a plain FileNode; both are
            // populated the same way below.
            val node = if (clientSyncFolderItem.isContainer) {
                UserFileNode()
            } else {
                FileNode()
            }
            node.parentPath = Path(clientSyncFolderItem.parentPath)
            node.name = clientSyncFolderItem.name
            node.extension = clientSyncFolderItem.extension
            node.repository = clientSyncFolderItem.repository
            node.size = clientSyncFolderItem.size
            node.contentPermissions = clientSyncFolderItem.contentPermissions
            node.contentToken = clientSyncFolderItem.contentToken
            node.contentPermissionsDetail = clientSyncFolderItem.contentPermissionsDetail
            node.checksum = clientSyncFolderItem.checksum
            node.mimeType = clientSyncFolderItem.mimeType
            // A null dateCreated leaves lastModified at the node's default; otherwise the creation
            // date is stored as lastModified.
            clientSyncFolderItem.dateCreated?.let {
                node.lastModified = it
            }
            // A non-null dateTaken fills both the timeline date and the capture date.
            clientSyncFolderItem.dateTaken?.let {
                node.timelineDate = it
                node.captureDate = it
            }
            node.isFavorite = clientSyncFolderItem.favorite
            node.width = clientSyncFolderItem.width
            node.height = clientSyncFolderItem.height
            node.album = clientSyncFolderItem.album
            node.artist = clientSyncFolderItem.artist
            node.title = clientSyncFolderItem.title
            node.track = clientSyncFolderItem.track
            node.genre = clientSyncFolderItem.genre
            // The duration is stored as its string form.
            node.duration = clientSyncFolderItem.duration.toString()
            node.setmSmartAlbumIdentifier(clientSyncFolderItem.smartAlbumId)
            node.orientation = clientSyncFolderItem.mediaOrientation
            node.setSystemAttribute(clientSyncFolderItem.systemAttributes)
            node.localFilePath = clientSyncFolderItem.localFilePath
            return node
        }

        /**
         * Converts [FolderDetailQueryParameters] to a set of [SortCriteria] entities.
         *
         * @param clientSyncFolderDetailQueryParameters [FolderDetailQueryParameters] object to convert
         * @return A set of [SortCriteria] entities representing sorting criteria
         */
        @JvmStatic
        fun toSortSet(
            clientSyncFolderDetailQueryParameters: FolderDetailQueryParameters,
        ): Set<SortCriteria> =
            clientSyncFolderDetailQueryParameters.sort?.let {
                // A non-empty queryType throws UnsupportedOperationException. A null sort yields
                // an empty set through the elvis fallback at the end.
                if (!TextUtils.isEmpty(it.queryType)) {
                    throw UnsupportedOperationException(
                        "Unsupported query type: \"${it.queryType}\"",
                    )
                }
                // Fields and sort types are paired by index. Any field that reaches the else
                // branch needs an entry at the same position in sortType, or the indexing there
                // throws.
                val sortAttributes = it.field.split(",").toTypedArray()
                val sortTypes = it.sortType.split(",").toTypedArray()
                // LinkedHashSet keeps criteria in insertion order, so the CLIENT_SYNC_PIN
                // criterion added first for a field comes before that field's own criteria.
                val sortCriteriaSet = LinkedHashSet<SortCriteria>(sortAttributes.size)
                for (i in sortAttributes.indices) {
                    // The branches test substring containment of the enum names in order:
                    // SRV_ITEM_DATE first, then ddt. A field containing both names therefore takes
                    // the first branch.
                    when {
                        // Sorts by SRV_ITEM_DATE and then ddt, both with false and true and no
                        // fourth argument. Each follows the pin criterion.
                        sortAttributes[i].contains(ClientSyncAttribute.SRV_ITEM_DATE.name) -> {
                            sortCriteriaSet.add(SortCriteria(ClientSyncAttribute.CLIENT_SYNC_PIN, true, true, 0))
                            sortCriteriaSet.add(
                                SortCriteria(
                                    ClientSyncAttribute.SRV_ITEM_DATE,
                                    false,
                                    true,
                                ),
                            )
                            sortCriteriaSet.add(
                                SortCriteria(
                                    ClientSyncAttribute.ddt,
                                    false,
                                    true,
                                ),
                            )
                        }
                        // Adds the same three attributes as the SRV_ITEM_DATE branch, but passes
                        // explicit fourth arguments of 1 for SRV_ITEM_DATE and 0 for ddt.
                        sortAttributes[i].contains(ClientSyncAttribute.ddt.name) -> {
                            sortCriteriaSet.add(SortCriteria(ClientSyncAttribute.CLIENT_SYNC_PIN, true, true, 0))
                            sortCriteriaSet.add(
                                SortCriteria(
                                    ClientSyncAttribute.SRV_ITEM_DATE,
                                    false,
                                    true,
                                    1,
                                ),
                            )
                            sortCriteriaSet.add(
                                SortCriteria(
                                    ClientSyncAttribute.ddt,
                                    false,
                                    true,
                                    0,
                                ),
                            )
                        }
                        else -> {
                            // The attribute is built from the raw field text. Its second argument
                            // is true only when c.u applied to the paired sortType entry equals
                            // "asc".
                            sortCriteriaSet.add(SortCriteria(ClientSyncAttribute.CLIENT_SYNC_PIN, true, true, 0))
                            sortCriteriaSet.add(
                                SortCriteria(
                                    ClientSyncAttribute(sortAttributes[i]),
                                    com.google.common.base.c.u(sortTypes[i]) == "asc",
                                    true,
                                ),
                            )
                        }
                    }
                }
                sortCriteriaSet
            } ?: emptySet<SortCriteria>()

        /**
         * Converts given pagination parameters to a [Limit].
         *
         * @param pageNumber Page number
         * @param pageSize Number of items per page
         * @return [Limit] representation of the pagination parameters
         */
        @JvmStatic
        fun toPageRequest(pageNumber: Int?, pageSize: Int?): Limit =
            if (pageNumber != null && pageSize != null) {
                // The second argument is pageSize * (pageNumber - 1), so pages start at 1. For
                // example, pageNumber 3 with pageSize 20 gives Limit(20, 40), and pageNumber 1
                // gives 0.
                Limit(pageSize, pageSize * (pageNumber - 1))
            } else {
                // If either argument is null, pagination is dropped entirely.
                Limit.NONE
            }
    }
}
