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
 * This is a task responsible for an "add paths" request
 *
 * @param playlistApiProvider provides the Retrofit API instance
 * @param playlistApiRequestBuilder builds API request urls and headers
 * @param filePaths a list of file paths to be added to the playlist
 * @param playlist which playlist to add to (the parent)
 * @param playlistUtil util class containing commonly used logic across playlist tasks
 */
class PlaylistPathsAddTask
@AssistedInject
constructor(
    private val playlistApiProvider: SwitchingProvider<*>,
    private val playlistApiRequestBuilder: PlaylistApiRequestBuilder,
    @Assisted private val filePaths: List<String>,
    @Assisted private val playlist: Playlist,
    @Assisted private val playlistUtil: PlaylistUtil
) {

    // Assisted factory; the file paths, the parent playlist and the util are supplied per request.
    interface Factory {
        fun create(filePaths: List<String>, playlist: Playlist, playlistUtil: PlaylistUtil): PlaylistPathsAddTask
    }

    fun addPaths(onResult: (result: List<RepositoryPath>?, throwable: Throwable?) -> Unit) {
        val dvApi = playlistApiProvider.get() as PlayListApi

        // When the playlist has no uid, url stays null and is still passed to the API call.
        val url = playlist.uid?.let {
            PlaylistUtil.buildPathsUrl(uid = it, builder = playlistApiRequestBuilder)
        }

        val response =
            dvApi.playlistPathsAdd(
                url,
                playlistApiRequestBuilder.buildHeaders("application/x-www-form-urlencoded"),
                filePaths
            )

        // The request is executed through PlaylistUtil so that add and remove share the same
        // result handling.
        val dvResponse = playlistUtil.performUpdatePlaylistPaths(response)

        // Delivers either the resulting repository paths or an error through onResult.
        PlaylistUtil.handlePathsResponse(response = dvResponse, handler = onResult)
    }
}
