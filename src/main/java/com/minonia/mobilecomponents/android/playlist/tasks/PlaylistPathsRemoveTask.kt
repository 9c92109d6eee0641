package com.minonia.mobilecomponents.android.playlist.tasks

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPath
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * This is a task responsible for a "remove paths" request
 *
 * @param playlistApiProvider provides the Retrofit API instance
 * @param playlistApiRequestBuilder builds API request urls and headers
 * @param pathIds a list of path IDs to be removed from the playlist
 * @param playlist the parent
 * @param playlistUtil util class containing commonly used logic across playlist tasks
 */
class PlaylistPathsRemoveTask
@AssistedInject
constructor(
    private val playlistApiProvider: SwitchingProvider<*>,
    private val playlistApiRequestBuilder: PlaylistApiRequestBuilder,
    @Assisted private val pathIds: List<String>,
    @Assisted private val playlist: Playlist,
    @Assisted private val playlistUtil: PlaylistUtil
) {

    // Assisted factory; the path ids, the parent playlist and the util are supplied per request.
    interface Factory {
        fun create(pathIds: List<String>, playlist: Playlist, playlistUtil: PlaylistUtil): PlaylistPathsRemoveTask
    }

    fun removePaths(onResult: (result: List<RepositoryPath>?, throwable: Throwable?) -> Unit) {
        val dvApi = playlistApiProvider.get() as PlayListApi

        // With no uid on the playlist, url is null and is passed through to the request unchanged.
        val url = playlist.uid?.let {
            PlaylistUtil.buildPathsUrl(uid = it, builder = playlistApiRequestBuilder)
        }

        val response =
            dvApi.playlistPathsRemove(
                url,
                playlistApiRequestBuilder.buildHeaders("application/x-www-form-urlencoded"),
                pathIds
            )

        // Executes the request the same way as the add-paths task, so both report results in the
        // same form.
        val dvResponse = playlistUtil.performUpdatePlaylistPaths(response)

        // Delivers either the remaining repository paths or an error through onResult.
        PlaylistUtil.handlePathsResponse(response = dvResponse, handler = onResult)
    }
}
