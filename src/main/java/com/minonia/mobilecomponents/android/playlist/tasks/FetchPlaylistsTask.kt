package com.minonia.mobilecomponents.android.playlist.tasks

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinition
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.FetchParams
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.models.PlaylistPager
import com.minonia.mobilecomponents.android.playlist.models.PlaylistPager.PlaylistPagerFactory
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import java.io.IOException
import java.util.HashMap
import javax.inject.Provider

/**
 * This is a task responsible for fetching the playlist list
 *
 * @param playlistApiProvider provides the Retrofit API instance
 * @param log used for logging
 * @param dvConfigurable holds the system variables required by the playlist API endpoints
 * @param playlistApiRequestBuilder builds API request urls and headers
 * @param clientSyncManagerFactory passed on to the created Playlist objects
 * @param stringToDateConverter parses string values to Date objects
 * @param playlistsFactory creates the playlist pager from the retrieved playlists
 * @param playlistUtil util class containing commonly used logic across playlist tasks
 * @param playlistId the id of the playlist to fetch
 * @param playlistQuery a parameter object holding the attributes for pagination and limit
 *
 */
@Suppress("LongParameterList", "CouldBeVal")
class FetchPlaylistsTask
@AssistedInject
constructor(
    private val playlistApiProvider: SwitchingProvider<*>,
    private val log: Logger2,
    private val dvConfigurable: DvConfigurable,
    private val playlistApiRequestBuilder: PlaylistApiRequestBuilder,
    private val clientSyncManagerFactory: ClientSyncManagerFactory,
    private val stringToDateConverter: DateParser,
    private val playlistsFactory: PlaylistPagerFactory,
    private val playlistUtil: PlaylistUtil,
    @Assisted private val playlistId: String,
    @Assisted private val playlistQuery: FetchParams
) {
    // These static accessors expose the task's private dependencies to callers, and performTask
    // reads its inputs through them.
    companion object {
        @JvmStatic
        fun getPlaylistUrl(task: FetchPlaylistsTask): String =
            task.playlistApiRequestBuilder.buildUserUrl().append("/playlist").toString()

        /**
         * Creates headers required by the playlist endpoints.
         *
         * @return a headers [HashMap] for the playlist content type
         */
        @JvmStatic
        fun getRequestHeaders(task: FetchPlaylistsTask): HashMap<String, String> =
            task.playlistApiRequestBuilder.buildHeaders("application/vnd.bridato.dv-1.0+xml")

        @JvmStatic
        fun getLog(task: FetchPlaylistsTask): Logger2 = task.log

        @JvmStatic
        fun getApiProvider(task: FetchPlaylistsTask): Provider<*> = task.playlistApiProvider

        @JvmStatic
        fun getRequestBuilder(task: FetchPlaylistsTask): PlaylistApiRequestBuilder = task.playlistApiRequestBuilder

        @JvmStatic
        fun getPlaylistQuery(task: FetchPlaylistsTask): FetchParams = task.playlistQuery

        @JvmStatic
        fun getPlaylistId(task: FetchPlaylistsTask): String = task.playlistId
    }

    fun performTask(onResult: (result: PlaylistPager?, throwable: Throwable?) -> Unit) {
        var repository: Response<PlaylistDefinition>? = null

        // runBlocking blocks the calling thread until the request finishes, so onResult is always
        // invoked before performTask returns and on the caller's thread, not on the IO dispatcher.
        runBlocking {
            val apiService: PlayListApi = getApiProvider(this@FetchPlaylistsTask).get() as PlayListApi
            val playlistUrl = getPlaylistUrl(this@FetchPlaylistsTask)
            val serverUrl = getRequestHeaders(this@FetchPlaylistsTask)
            val id = getPlaylistId(this@FetchPlaylistsTask)
            // Builds the start, count and sort query pairs, e.g. offset 0, limit 50, token "name",
            // ascending gives start=0, count=50, sort=name+asc.
            val startCountSort = with(getPlaylistQuery((this@FetchPlaylistsTask))) {
                arrayOf(
                    "start" to offset.toString(),
                    "count" to limit.toString(),
                    "sort" to "$token+${if (isAscending) "asc" else "desc"}"
                )
            }

            val apiCall = apiService.fetchPlaylistList(playlistUrl, serverUrl, id, mapOf(*startCountSort))
            // The blocking execute() runs on Dispatchers.IO; awaiting it inside runBlocking still
            // keeps the whole call synchronous for the caller.
            val job = async(Dispatchers.IO) {
                try {
                    repository = apiCall.execute()
                } catch (ex: IOException) {
                    // Leaving repository null makes the final branch report "err_null_repose_body"
                    // after a network failure.
                    repository = null
                    getLog(this@FetchPlaylistsTask).e("FetchPlaylistsTask", "performTask in FetchPlaylistsTask", ex)
                }
            }

            job.await()
        }

        repository?.let {
            if (it.isSuccessful) {
                val playlistDefinitionResponse = it.body()
                val definitionModels = playlistDefinitionResponse?.getPlaylistDefinition()

                if (playlistDefinitionResponse != null && definitionModels != null) {
                    val playlists = definitionModels
                        .map { model -> Playlist(log, model, clientSyncManagerFactory, stringToDateConverter, playlistUtil) }
                        .toMutableList()
                    // The page is keyed by the requested offset, so the pager holds exactly one
                    // page at the position that was asked for.
                    val pageMap = linkedMapOf<Int, List<Playlist>>(playlistQuery.offset to playlists)

                    onResult.invoke(
                        playlistsFactory.create(pageMap, playlistDefinitionResponse.getTotalCount().toInt(), PlaylistUtil.mediaTypeToFlag(playlistId), playlistQuery),
                        null
                    )
                } else {
                    // A successful response with no body, or no definition list, is reported as an
                    // illegal-argument error rather than as an empty result.
                    onResult.invoke(null, PlaylistException("err_illegalargument"))
                }
            } else {
                // A non-2xx response carries the HTTP status code in the exception.
                onResult.invoke(null, PlaylistException(it.code()))
            }
        } ?: onResult.invoke(null, PlaylistException("err_null_repose_body"))
    }

    // Assisted factory; the playlist id and fetch parameters are supplied at creation, and all
    // other dependencies are injected.
    interface Factory {
        fun create(id: String, params: FetchParams): FetchPlaylistsTask
    }
}
