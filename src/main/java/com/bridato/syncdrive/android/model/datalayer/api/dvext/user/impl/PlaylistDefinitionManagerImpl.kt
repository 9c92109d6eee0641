/*
 * Lists and deletes the user's playlist definitions through the PlaylistService callback API, and
 * fetches one definition by uid with a blocking REST call. Errors from both paths become
 * ModelException: PlaylistException codes are carried over, HTTP failures keep their status code,
 * and I/O failures use "err_io". Calls share no state beyond the injected collaborators.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppDataPage
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.PlaylistService
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.models.FetchParams
import com.minonia.android.playlist.util.PlaylistDefinitionsHelper

import java.io.IOException

import retrofit2.Call
import retrofit2.Response

/**
 * The provider is cast to PlayListApi on every get call, and the logger is used only by deletion.
 */
class PlaylistDefinitionManagerImpl constructor(private val apiConfigManager: AppConfig,
                                                private val authenticationManager: AtpAuthSession,
                                                private var playListApiProvider: SwitchingProvider<*>,
                                                private val requestHeaderBuilder: RequestHeaders,
                                                private var log: Logger2,
                                                private val playlistService: PlaylistService) : PlaylistDefinitionManager {

    /**
     * Start and count are converted to Int, and sorting is ascending only when sortType is exactly
     * "asc". The mask is 16 for "music", 32 for "image" and 64 for "video", while any other type
     * gets 96, the sum of the image and video values. The page holds only what the callback has
     * filled by the time fetchPlaylists returns.
     */
    override fun createPlaylistDefinition(playlistDefinitionParameters: PlaylistDefinitionParameters): CloudAppDataPage {
        val playlistDefinitions = CloudAppDataPage() as CloudAppDataPage
        // media type mask for the playlist query
        playlistService.fetchPlaylists(FetchParams(playlistDefinitionParameters.start.toInt(), playlistDefinitionParameters.count.toInt(), playlistDefinitionParameters.sort.field, playlistDefinitionParameters.sort.sortType == "asc"), when(playlistDefinitionParameters.type){
            "music" -> 16L
            "image" -> 32L
            "video" -> 64L
            else -> 96L
        }) { playlistDefinitionsP, throwable ->
            when (throwable) {
                is PlaylistException -> {
                    // Other throwables are not rethrown, and a null result leaves the page empty.
                    throw ModelException(throwable.code, throwable.message)
                }
            }
            playlistDefinitionsP?.let {
                PlaylistDefinitionsHelper.fillPlaylistDefinitions(it, playlistDefinitions)
            }
        }

        return playlistDefinitions
    }

    @Throws(ModelException::class)
    override fun updatePlaylistDefinition(playlistDefinitionParameters: PlaylistDefinitionParameters) {
        // The Playlist carries only the uid. The debug log runs only when the callback gets a
        // non-null result.
        playlistService.deletePlaylist(Playlist().also {
            it.uid = playlistDefinitionParameters.specificPlaylistUID
        }){deleted, throwable ->
            when(throwable) {
                is PlaylistException -> { throw ModelException(throwable.code, throwable.message) }
                }
            deleted?.let {
                log.debug(tag, "playlist Deleted")
            }
        }
    }

    @Throws(ModelException::class)
    override fun get(uid: String): PlaylistDefinitionModel? {
        val playListApi = playListApiProvider.get() as PlayListApi
        // The URL is built as extension URL, user path, user uid and playlist path, with a slash
        // added only if the text so far lacks a trailing one. For example, playlist path
        // "/playlists" and uid "abc" give ".../playlists/abc".
        val url = StringBuilder().also {
            it.append(apiConfigManager.extensionUrl)
            it.append(apiConfigManager.getUserPath())
            it.append(authenticationManager.getUserUid())
            it.append(apiConfigManager.playlistPath)
            if ('/' != it[it.length - 1]) {
                it.append("/")
            }
            it.append(uid)
        }.toString()
        val call: Call<PlaylistDefinitionModel> = playListApi.fetchPlaylist(url, requestHeaderBuilder.getDvHeaders() as Map<String, String>)
        try {
            // This call blocks the current thread. A non-2xx status becomes ModelException with
            // that HTTP code, and a successful response with no body returns null.
            val response: Response<PlaylistDefinitionModel> = call.execute()
            if (!response.isSuccessful) {
                throw ModelException(response.code())
            }
            return response.body()
        } catch (e: IOException) {
            // Keeps the IOException as the cause.
            throw ModelException("err_io", e.message, e)
        }
    }

    companion object {
        const val FLAGS_NONE = 0
        /**
         * This tag is used for the deletion debug log.
         */
        private val tag = PlaylistDefinitionManagerImpl::class.simpleName
    }

}
