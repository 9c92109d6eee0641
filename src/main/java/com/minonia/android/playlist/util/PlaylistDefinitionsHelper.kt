package com.minonia.android.playlist.util

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppDataPage
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppItemData
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.models.PlaylistPager
import kotlin.math.min

object PlaylistDefinitionsHelper {

    @JvmStatic
    fun fillPlaylistDefinitions(
        playlists: PlaylistPager,
        playlistDefinitions: CloudAppDataPage,
    ) {
        // A fresh list replaces any earlier entries, so only the requested page is kept.
        playlistDefinitions.setEntries(java.util.ArrayList<CloudAppItemData>())
        playlistDefinitions.total = playlists.totalCount
        // The query was built from the definition parameters: its limit is the page size and its
        // offset the 1-based page number (PlaylistDefinitionManagerImpl).
        playlists.itemsPerPage = playlists.query.limit
        val itemsPerPage: Int = playlists.query.limit
        val page: Int = playlists.query.offset
        // Pages are 1-based: with 20 per page, page 3 spans indices 40 to 59, capped at the total.
        val max = min(itemsPerPage * page, playlistDefinitions.total)
        // Collect the definitions that belong to the requested page
        for (i in (page - 1) * itemsPerPage until max) {
            playlists.getItem({ definition, _ -> definition?.let { playlistDefinitions.entries.add(toItemData(it)) } }, i)
        }
    }

    /**
     * The playlist as an entry of the page, with the fields PlaylistDescriptionRetriever's
     * convertPlaylistDefinition sets: uid as title, name as description.
     */
    private fun toItemData(playlist: Playlist): CloudAppItemData = CloudAppItemData().apply {
        description = playlist.name
        title = playlist.uid
        date = playlist.creationDate
        count = playlist.validPathCount
        headers = HashMap(playlist.clientAttributes)
        params = HashMap(playlist.systemAttributes)
    }
}
