/*
 * Playlist model that is either created empty or filled from a server PlaylistDefinitionModel. The
 * full constructor copies the plain fields, turns the media type string into a flag, parses the
 * UTC dates, and resolves each repository path to local FolderItems by matching on file name
 * through a client sync manager. The attribute lists become maps. Only that constructor assigns
 * the lateinit maps.
 */
package com.minonia.mobilecomponents.android.playlist.models

import android.net.Uri
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.Limit
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import java.util.Collections
import java.util.Date

class Playlist {
    var items: List<FolderItem>? = null
    /**
     * Lateinit, so reading it on an instance made with the no-arg constructor throws until it is
     * assigned.
     */
    lateinit var systemAttributes:HashMap<String,String>
    lateinit var clientAttributes: Map<String, String>
    var name: String? = null
    var validPathCount: Int = 0
    /**
     * Holds the media type as a flag from PlaylistUtil.mediaTypeToFlag, the same flag values
     * fetchPlaylists accepts.
     */
    var type: Long = 0
    var uid: String? = null
    var creationDate: Date? = null
    var lastModifiedDate: Date? = null


    /**
     * Leaves items null and both attribute maps unassigned.
     */
    constructor()

    constructor(log:Logger2,playlistDefinitionModel: PlaylistDefinitionModel, clientSyncManagerFactory: ClientSyncManagerFactory, stringToDateConverter: DateParser, playlistUtil: PlaylistUtil) : this() {
        this.name = playlistDefinitionModel.name
        this.validPathCount = playlistDefinitionModel.validPathCount
        this.type = (PlaylistUtil.mediaTypeToFlag(playlistDefinitionModel.type))
        this.uid = playlistDefinitionModel.uid
        Uri.parse(playlistDefinitionModel.uri)
        // Each date is parsed only when present; otherwise it stays null.
        playlistDefinitionModel.creationDate?.run {
            this@Playlist.creationDate = this.let { creationDate ->
                stringToDateConverter.parseUtcDate(creationDate)
            }
        }
        playlistDefinitionModel.lastModifiedDate?.run {
            this@Playlist.lastModifiedDate = this.let { lastModifiedDate ->
                stringToDateConverter.parseUtcDate(lastModifiedDate)
            }
        }

        // With no repository paths the playlist has an empty item list.
        if (playlistDefinitionModel.repositoryPaths == null) {
            this.items = emptyList<FolderItem>()
        } else {
            // photo, video and music media type flags
            val mediaTypes: HashSet<Long> = HashSet()
            mediaTypes.add(32L)
            mediaTypes.add(64L)
            mediaTypes.add(16L)
            val folderItems = ArrayList<FolderItem>()
            val clientSyncManager =
                    clientSyncManagerFactory.create()
            val mediaMatchers = ArrayList<MediaMatcher>()
            // For a path such as "repo:/Music/a.mp3", the split on ":" gives "/Music/a.mp3".
            // Splitting that on "/" gives three parts, and the last part "a.mp3" becomes a NAME
            // matcher. A path with no ":" adds no matcher, and neither does one with no "/" after
            // it.
            playlistDefinitionModel.repositoryPaths?.forEach { repositoryPathModel ->
                val path = repositoryPathModel.path
                if (path != null) {
                    val pathParts = path.split(":").toTypedArray()
                    if (pathParts.size >= 2) {
                        val filename = pathParts[1].split("/").toTypedArray()
                        if (filename.size >= 2) {
                            mediaMatchers.add(MediaMatcher(
                                    ClientSyncAttribute.NAME, filename[filename.size - 1]))
                        }
                    }
                }
            }
            // All name matchers are merged into one query. The folder part of each path is not
            // matched, only the file name.
            val mediaMatcher = MediaMatcher().union(mediaMatchers)
            try {
                // A lookup failure is logged and items becomes an empty list, so construction
                // still completes.
                folderItems.addAll(clientSyncManager.getFolderItems(mediaMatcher, Limit.NONE, mediaTypes, Collections.emptySet()))
            } catch (exception: Exception) {
                log.log("a", "FolderItem not available : ${exception.message}", exception)
            }
            items = folderItems
        }
        // Both attribute lists are converted with the same helper, so system and client maps share
        // one format.
        systemAttributes = PlaylistUtil.attributesToMap(playlistDefinitionModel.systemAttribute)
        clientAttributes = PlaylistUtil.attributesToMap(playlistDefinitionModel.clientAttribute)
    }
}
