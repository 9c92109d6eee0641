/*
 * Converts between the app's Playlist objects and the playlist API's definition models, and turns
 * Retrofit responses into callback results. Companion helpers build the paths URL, map attributes
 * between maps and lists, turn client-sync folder items into "repository:path" strings, and
 * translate media-type names to and from flags. toDefinitionModel combines those helpers to build
 * outgoing requests. The handle methods unwrap replies, passing the handler either a result or a
 * PlaylistException, never both. The two perform methods run a call synchronously on the IO
 * dispatcher, block the caller, and return null on an IOException.
 */
package com.minonia.mobilecomponents.android.playlist.util

import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistAttribute
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPath
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPathModel
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPathsModel
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class PlaylistUtil(private val log: Logger2) {

    companion object {
        const val zero: Int = 0

        /**
         * Yields the builder's user URL followed by "/playlist/<uid>/paths". For example, uid "p1"
         * gives "<user url>/playlist/p1/paths". The uid is inserted as given.
         */
        fun buildPathsUrl(uid: String, builder: PlaylistApiRequestBuilder): String {
            val pathsUrl = builder.buildUserUrl()
                    .append("/playlist/")

            if ('/' != pathsUrl[pathsUrl.length - 1]) {
                pathsUrl.append("/")
            }

            pathsUrl.append(uid)
                    .append("/paths")

            return pathsUrl.toString()
        }

        /**
         * Adds one PlaylistAttribute per map entry, in the map's iteration order. An empty map
         * gives an empty list.
         */
        fun toAttributeList(attributes: Map<String, String>) =
                ArrayList<PlaylistAttribute>()
                        .apply {
                            attributes.forEach { (key, value) -> add(PlaylistAttribute(key, value)) }
                        }

        /**
         * A null list gives an empty map rather than null. If two attributes share a name, the
         * later one's value wins.
         */
        fun attributesToMap(playlistAttributes: List<PlaylistAttribute>?): HashMap<String, String> {
            val map: HashMap<String, String>  = HashMap()
            playlistAttributes?.forEach {
                map[it.name] = it.value
            }

            return map
        }

        /**
         * Performs the same conversion as toAttributeList and is used for the system attributes in
         * toDefinitionModel.
         */
        fun toSystemAttributeList(attributes: Map<String, String>) =
                ArrayList<PlaylistAttribute>()
                        .apply {
                            attributes.forEach { (key, value) -> add(PlaylistAttribute(key, value)) }
                        }

        /**
         * Only ClientSyncFolderItem entries are converted. Any other FolderItem is skipped, so the
         * result can be shorter than the input.
         */
        fun toRepositoryPaths(attributeList: List<FolderItem>) =
                ArrayList<RepositoryPathModel>()
                        .apply {
                            attributeList.forEach {
                                val item = it

                                if (item is ClientSyncFolderItem) {
                                    val repositoryPathModel = RepositoryPathModel()

                                    // A root parent already ends in a slash, so no separator is
                                    // added. Repository "r", parent "/" and name "a" give "r:/a".
                                    // With parent "/x", the else branch gives "r:/x/a".
                                    if (item.parentPath == "/") {
                                        repositoryPathModel.path = item.repository + ":" + item.parentPath + item.name
                                    } else {
                                        repositoryPathModel.path = item.repository + ":" + item.parentPath + "/" + item.name
                                    }

                                    add(repositoryPathModel)
                                }
                            }
                        }

        /**
         * Any string other than the three named types maps to 0x60. For example, "image" gives
         * 0x20 and "audio" gives 0x60.
         */
        fun mediaTypeToFlag(mediaType: String): Long {
            return when (mediaType) {
                "image" -> 0x0000000000000020L
                "video" -> 0x0000000000000040L
                "music" -> 0x0000000000000010L
                else -> 0x0000000000000060L
            }
        }

        /**
         * Inverse of mediaTypeToFlag for the three named flags. Every other value, including 0x60,
         * becomes "image-video", so an unknown name like "audio" comes back as "image-video".
         */
        fun flagToMediaType(typeFlag: Long): String {
            return when (typeFlag) {
                0x0000000000000020L -> "image"
                0x0000000000000040L -> "video"
                0x0000000000000010L -> "music"
                else -> "image-video"
            }
        }

        /**
         * The handler gets one of three outcomes. A null response, or a successful one with no
         * body, yields PlaylistException("err_null_repose_body"). A failed response yields a
         * PlaylistException built from its HTTP code. Otherwise the body's repositoryPaths, which
         * may itself be null, is passed with a null error.
         */
        fun handlePathsResponse(response: Response<RepositoryPathsModel>?,
                                handler: (pathList: List<RepositoryPath>?, error: Throwable?) -> Unit) {
            if (response != null) {
                val pathsContainer = response.body()

                if (response.isSuccessful) {
                    if (pathsContainer != null) {
                        handler.invoke(pathsContainer.repositoryPaths, null)
                    } else {
                        handler.invoke(null, PlaylistException("err_null_repose_body"))
                    }
                } else {
                    handler.invoke(null, PlaylistException(response.code()))
                }
            } else {
                handler.invoke(null, PlaylistException("err_null_repose_body"))
            }
        }

        fun toDefinitionModel(playlist: Playlist): PlaylistDefinitionModel {
            val model = PlaylistDefinitionModel()
            model.uid = playlist.uid
            model.name = playlist.name
            model.xmlns = "http://playlist.dv.bridato.com/ns/1.0"
            model.xmlnsa = "http://alternate.bridato.com/ns/1.0"
            // The numeric playlist type is sent as its name, and an unrecognised flag is sent as
            // "image-video".
            model.type = flagToMediaType(playlist.type)
            // Null items or attribute maps on the playlist stay null in the model rather than
            // becoming empty lists.
            model.repositoryPaths = playlist.items?.let { toRepositoryPaths(it) }
            model.clientAttribute = playlist.clientAttributes?.let { toAttributeList(it) }
            model.systemAttribute = playlist.systemAttributes?.let { toSystemAttributeList(it) }

            return model
        }
    }

    /**
     * Follows the same three-way outcome as handlePathsResponse. A successful body is wrapped in a
     * Playlist built with this instance's logger and the supplied collaborators; playlistUtil is
     * passed in explicitly rather than taken from this.
     */
    fun handlePlaylistResponse(
        response: Response<PlaylistDefinitionModel>?,
        handler: (item: Playlist?, error: Throwable?) -> Unit,
        clientSyncManagerFactory: ClientSyncManagerFactory,
        stringToDateConverter: DateParser,
        playlistUtil: PlaylistUtil,
    ) {
        if (response != null) {
            val playlistModel = response.body()

            if (response.isSuccessful) {
                if (playlistModel != null) {
                    handler.invoke(Playlist(
                        log,
                        playlistModel,
                        clientSyncManagerFactory,
                        stringToDateConverter,
                        playlistUtil
                    ), null)
                } else {
                    handler.invoke(null, PlaylistException("err_null_repose_body"))
                }
            } else {
                handler.invoke(null, PlaylistException(response.code()))
            }
        } else {
            handler.invoke(null, PlaylistException("err_null_repose_body"))
        }
    }

    // Runs the call on the IO dispatcher and blocks until it finishes; null on I/O failure.
    internal fun performTaskForUpdate(updateCall: Call<PlaylistDefinitionModel>): Response<PlaylistDefinitionModel>? {

        var response: Response<PlaylistDefinitionModel>? = null
        // runBlocking keeps the calling thread waiting until the IO task has finished, so response
        // is assigned before the return below reads it.
        runBlocking {
            async(Dispatchers.IO) {
                try {
                    response = updateCall.execute()
                } catch (e: IOException) {
                    response = null
                    log.e("PlaylistUtil", "performTask in Update Playlist", e)
                }
            }.await()
        }

        return response
    }

    // Runs the call on the IO dispatcher and blocks until it finishes; null on I/O failure.
    internal fun performUpdatePlaylistPaths(updateCall: Call<RepositoryPathsModel>): Response<RepositoryPathsModel>? {

        // Works exactly like performTaskForUpdate, but for the repository-paths call.
        var response: Response<RepositoryPathsModel>? = null
        runBlocking {
            async(Dispatchers.IO) {
                try {
                    response = updateCall.execute()
                } catch (e: IOException) {
                    response = null
                    log.e("PlaylistUtil", "performTask in Update Playlist", e)
                }
            }.await()
        }

        return response
    }
}
