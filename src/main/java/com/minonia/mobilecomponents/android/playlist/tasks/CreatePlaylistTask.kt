/*
 * Creates a playlist on the server from a local Playlist and reports the outcome through a
 * callback. performTask converts the playlist into a definition model and sends it with a path and
 * headers built by the request builder. It blocks the calling thread until the request, run on the
 * IO dispatcher, returns. A successful body is wrapped in a new Playlist, and every other outcome
 * becomes a PlaylistException.
 */
package com.minonia.mobilecomponents.android.playlist.tasks

import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class CreatePlaylistTask @AssistedInject constructor(
    private val log: Logger2,
    private val playListApi: PlayListApi,
    private val dvConfigurable: DvConfigurable,
    private val playlistApiRequestBuilder: PlaylistApiRequestBuilder,
    private val clientSyncManagerFactory: ClientSyncManagerFactory,
    private val stringToDateConverter: DateParser,
    private val playlistUtil: PlaylistUtil,
    @Assisted private val playlist: Playlist
) {
    /**
     * Appends the playlist segment to the user URL, then drops one trailing slash, so a user URL
     * ending in user yields user/playlist rather than user/playlist/. The builder cannot be empty
     * at the last-character lookup because the constant was just appended.
     */
    private fun getPlaylistPath(): String {
        val stringBuilder = playlistApiRequestBuilder.buildUserUrl()
        stringBuilder.append(PLAYLIST_URL)
        if ('/' == stringBuilder[stringBuilder.length -1]) {
            stringBuilder.deleteAt(stringBuilder.length -1)
        }
        return stringBuilder.toString()
    }

    /**
     * Asks the request builder for headers tagged with the versioned XML media type; the delete
     * task uses the same type.
     */
    private fun getHeaders(): HashMap<String, String> {
        return playlistApiRequestBuilder.buildHeaders("application/vnd.bridato.dv-1.0+xml")
    }

    /**
     * The callback runs once, after the request finishes, on the thread that called performTask,
     * and exactly one of its arguments is non-null. Exceptions other than IOException are not
     * caught, so they reach the caller without any callback.
     */
    fun performTask(callback: (result: Playlist?, error: Throwable?) -> Unit) {
        var response: Response<PlaylistDefinitionModel>? = null

        // The request runs on the IO dispatcher; this call blocks until it has finished.
        runBlocking {

            // Uses the static PlaylistUtil conversion, not the injected playlistUtil instance.
            val playListDefinitionData = PlaylistUtil.toDefinitionModel(playlist)

            val playlistCreateCall: Call<PlaylistDefinitionModel> =
                playListApi.playlistCreate(
                    getPlaylistPath(),
                    getHeaders(),
                    playListDefinitionData
                )

            async(Dispatchers.IO) {
                try {
                    // execute is synchronous, which is why it is moved onto the IO dispatcher. An
                    // IOException leaves response null, and the null branch below reports it.
                    response = playlistCreateCall.execute()
                } catch (e: IOException) {
                    response = null
                    log.e(
                        TAG, "performTask in CreatePlaylistTask", e
                    )
                }
            }.await()
        }

        val result = response
        if (result != null) {
            if (result.isSuccessful) {
                // The definition returned by the server, not the input playlist, is wrapped in the
                // result.
                result.body()?.let { playlist ->
                    callback(Playlist(log, playlist, clientSyncManagerFactory, stringToDateConverter, playlistUtil), null)
                } ?: kotlin.run {
                    callback(
                        null, PlaylistException("err_null_repose_body")
                    )
                }
            } else {
                // An HTTP error status, for example 409, is carried in the exception instead of a
                // body.
                callback(
                    null, PlaylistException(result.code())
                )
            }
        } else {
            // Reached only after an IOException. It reports the same message as an empty
            // successful body, so the message alone does not tell the two cases apart.
            callback(
                null, PlaylistException("err_null_repose_body")
            )
        }
    }

    companion object {
        private const val PLAYLIST_URL =
            "/playlist/"
        private const val TAG = "CreatePlaylistTask"
    }

    /**
     * Dagger supplies every constructor dependency; callers pass only the playlist to create.
     */
    @AssistedFactory
    interface Factory {
        fun create(playlist: Playlist): CreatePlaylistTask
    }
}
