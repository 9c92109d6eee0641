package com.minonia.mobilecomponents.android.playlist.tasks

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * This is a task responsible for an "update metadata" request
 *
 * @param log used for logging
 * @param playlistApiProvider provides the Retrofit API instance
 * @param dvConfigurable holds the system variables required by the playlist API endpoints
 * @param playlistApiRequestBuilder builds API request urls and headers
 * @param clientSyncManagerFactory passed on when handling the updated playlist
 * @param stringToDateConverter parses string values to Date objects
 * @param playlistUtil util class containing commonly used logic across playlist tasks
 * @param playlist the model object with the updated values
 */
class PlaylistMetadataUpdateTask
@AssistedInject
constructor(
    private val log: Logger2,
    private val playlistApiProvider: SwitchingProvider<*>,
    private val dvConfigurable: DvConfigurable,
    private val playlistApiRequestBuilder: PlaylistApiRequestBuilder,
    private val clientSyncManagerFactory: ClientSyncManagerFactory,
    private val stringToDateConverter: DateParser,
    private val playlistUtil: PlaylistUtil,
    @Assisted private val playlist: Playlist
) {

    // Assisted factory; only the playlist carrying the updated metadata is supplied per request.
    interface Factory {
        fun create(playlist: Playlist): PlaylistMetadataUpdateTask
    }

    fun updateMetadata(
        onResult: (playlist: Playlist?, throwable: Throwable?) -> Unit
    ) {
        val dvApi = playlistApiProvider.get() as PlayListApi
        val id = playlist.uid

        // Builds "<user url>/playlist/<uid>/metadata"; without a uid it becomes "<user
        // url>/playlist/metadata".
        val url = playlistApiRequestBuilder.buildUserUrl().append("/playlist/")
            .apply {
                id?.let { uid ->
                    if ('/' != get(length - 1)) {
                        append("/")
                    }

                    append(uid)
                } ?: run {
                    // With no uid, the trailing slash is dropped so that "/metadata" is not
                    // preceded by "//".
                    if ('/' == get(length - 1)) {
                        deleteCharAt(length - 1)
                    }
                }
            }.append("/metadata")
            .toString()

        val response = dvApi.playlistMetadataUpdate(
            url,
            playlistApiRequestBuilder.buildHeaders("application/vnd.bridato.dv-1.0+xml"),
            PlaylistUtil.toDefinitionModel(playlist)
        )

        // Executes the request and wraps the outcome for handlePlaylistResponse.
        val dvResponse = playlistUtil.performTaskForUpdate(response)

        // Maps the response into a Playlist for onResult, using the same sync manager factory and
        // date parser as fetched playlists.
        playlistUtil.handlePlaylistResponse(
            response = dvResponse,
            handler = onResult,
            clientSyncManagerFactory = clientSyncManagerFactory,
            stringToDateConverter = stringToDateConverter,
            playlistUtil = playlistUtil
        )
    }
}
