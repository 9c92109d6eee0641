/*
 * Deletes one playlist on the server by its uid and reports the outcome through a callback.
 * performTask obtains the API from the provider and builds the URL and headers. It then blocks the
 * calling thread while the synchronous request runs on the IO dispatcher. The Boolean passed to
 * the callback separates success, an HTTP error and a request that failed outright.
 */
package com.minonia.mobilecomponents.android.playlist.tasks

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import java.io.IOException

class DeletePlaylistTask @AssistedInject constructor(
    private val log: Logger2,
    private val playlistApiProvider: SwitchingProvider<PlayListApi>,
    private val dvConfigurable: DvConfigurable,
    private val playlistApiRequestBuilder: PlaylistApiRequestBuilder,
    @Assisted private val playlist: Playlist,
    @Assisted private val playlistUtil: PlaylistUtil
) {
    /**
     * Appends the playlist segment and then the uid, with no slash trimming. A uid of abc
     * therefore gives the user URL followed by /playlist/abc.
     */
    private fun getPlaylistPath(): String {
        return playlistApiRequestBuilder.buildUserUrl()
            .append(PLAYLIST_URL).append(playlist.uid).toString()
    }

    /**
     * The result has three states. On success it is true with no error; on an HTTP error it is
     * false with a PlaylistException carrying the status code. When execute threw an IOException
     * it is null with a PlaylistException. Other exceptions propagate without a callback.
     */
    fun performTask(callback: (result: Boolean?, error: Throwable?) -> Unit) {
        var response: Response<Void>? = null

        // The request runs on the IO dispatcher; this call blocks until it has finished.
        runBlocking {
            // The API is fetched from the provider on each call rather than being held as a field.
            val playlistApi = playlistApiProvider.get()
            val playlistUrl = getPlaylistPath()
            val playlistDeleteCall = playlistApi.deletePlaylist(
                playlistUrl,
                playlistApiRequestBuilder.buildHeaders("application/vnd.bridato.dv-1.0+xml")
            )
            async(Dispatchers.IO) {
                try {
                    // A Void response has no body to inspect, so only isSuccessful and the status
                    // code are checked below.
                    response = playlistDeleteCall.execute()
                } catch (e: IOException) {
                    response = null
                    log.e(
                        TAG, "performTask in DeletePlaylistTask", e
                    )
                }
            }.await()
        }

        val result = response
        if (result != null) {
            if (result.isSuccessful) {
                callback(true, null)
            } else {
                callback(
                    false, PlaylistException(result.code())
                )
            }
        } else {
            callback(
                null, PlaylistException("err_null_repose_body")
            )
        }
    }

    companion object {
        private const val PLAYLIST_URL =
            "/playlist/"
        private const val TAG = "DeletePlaylistTask"
    }

    /**
     * Callers supply the playlist and the PlaylistUtil, and Dagger injects the remaining
     * dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(playlist: Playlist, playlistUtil: PlaylistUtil): DeletePlaylistTask
    }
}
