/*
 * Converts one page of a Playlists collection into PlaylistDefinition objects stored on a
 * CopyThenDeleteCallback. The callback's definitions list is replaced with a fresh list and its
 * totalCount is copied from the playlists. The loop then walks every offset of the current page,
 * asking playlists.getPlaylist for each one. The listener builds a definition from the returned
 * playlist and appends it to that shared list. Item references are flattened into prefix:path/name
 * strings.
 */
package com.minonia.android.playlist.util

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CopyThenDeleteCallback
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinition
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.models.Playlists

object PlaylistServiceHelper {
    @JvmStatic
    fun toModelPlaylistDefinitions(
        playlists: Playlists,
        playlistDefinitions: CopyThenDeleteCallback,
    ): CopyThenDeleteCallback {
        playlistDefinitions.definitions = ArrayList()
        playlistDefinitions.totalCount = playlists.total
        // The page size is written back onto playlists from its pagination before the bounds are
        // computed.
        playlists.pageSize = playlists.pagination.pageSize
        val pageSize = playlists.pagination.pageSize
        val pageNumber = playlists.pagination.pageNumber
        var offset = (pageNumber - 1) * pageSize
        // The end is capped by the callback's count, which must be non-null or the !! throws.
        // Example: pageSize 20 and pageNumber 3 give offset 40 and end min(60, count). With a
        // count of 45, offsets 40 to 44 are requested.
        val end = Math.min(pageSize * pageNumber, playlistDefinitions.count!!)
        // Request every playlist of the current page and append its definition.
        while (offset < end) {
            playlists.getPlaylist(offset,
                mvpdListener@{ playlist: Playlist?, throwable: Throwable? ->
                    if (throwable is PlaylistException) {
                        // A PlaylistException is rethrown as a ModelException with the same code
                        // and message. Other throwables are ignored, and a null playlist simply
                        // adds nothing for that offset.
                        throw ModelException(throwable.code, throwable.message)
                    }
                    if (playlist == null) {
                        return@mvpdListener
                    }
                    val definitions = playlistDefinitions.definitions
                    val definition = PlaylistDefinition()
                    definition.id = playlist.id
                    definition.title = playlist.title
                    definition.version = playlist.version
                    val playlistPrefixedItemIds: List<FolderItem>? = playlist.items

                    val prefixedItemIds: MutableList<String?> = ArrayList()
                    if (playlistPrefixedItemIds != null) {
                        for (folderItem in playlistPrefixedItemIds) {
                            // Only ClientSyncItem entries contribute ids; any other FolderItem is
                            // dropped.
                            if (folderItem is ClientSyncItem) {
                                // Root-level items avoid a double slash. Path "/" with name a.mp3
                                // gives prefix:/a.mp3, while path "/music" gives
                                // prefix:/music/a.mp3.
                                if (folderItem.path == "/") {
                                    prefixedItemIds.add(
                                        (folderItem.prefix + ":" + folderItem.path + folderItem.name),
                                    )
                                } else {
                                    prefixedItemIds.add(
                                        (folderItem.prefix + ":" + folderItem.path + "/" + folderItem.name),
                                    )
                                }
                            }
                        }
                    }
                    definition.items = prefixedItemIds
                    definition.count = playlist.count
                    definition.owner = playlist.owner
                    definition.flags = playlist.flags
                    definitions.add(definition)
                })
            offset++
        }
        return playlistDefinitions
    }
}
