/*
 * Adapts the app's playlist interface to a playlist service and a REST playlist API. The calls
 * that change a playlist validate their arguments, build a Playlist with a numeric type flag and
 * attribute maps, and pass it to PlaylistService. Their callbacks copy results into a
 * PlaylistDefinitionModel or turn a PlaylistException into a ModelException. The read calls build
 * a URL from AppConfig and the signed-in user's uid, run a Retrofit call on the calling thread,
 * and either return the body or parse its XML into a request list. Path ids are resolved to local
 * folder items by matching file name and parent path through ClientSyncQueries.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl

import android.text.TextUtils
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppRequestList
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.transport.xml.PlaylistXmlParser.PlaylistParserFactory
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext.PlayListApi
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPath
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPathModel
import com.minonia.mobilecomponents.android.playlist.Callback
import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.PlaylistService
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParserException
import retrofit2.Response
import java.io.IOException

/**
 * Every collaborator is a val and each call builds fresh Playlist and model objects, so the class
 * holds no per-call state between calls.
 */
class PlaylistManagerImpl(private val apiConfigManager: AppConfig,
                          private val authenticationManager: AtpAuthSession,
                          private val log: Logger2,
                          private val converter: FormatUtils,
                          private val xmlPlaylistParserFactory: PlaylistParserFactory,
                          private val playListApiProvider: SwitchingProvider<*>,
                          private val requestHeaderBuilder: RequestHeaders,
                          private val playlistService: PlaylistService,
                          private val clientSyncDataHelper: ClientSyncQueries,
                          private val playlistUtil: PlaylistUtil) : PlaylistDefinitionService {

    // The interface's name for this call; SongsPlaylistSyncTask's "remove" action calls it.
    @Throws(ModelException::class)
    override fun addPlaylistItems(name: String?, uid: String?, type: String?,
                        pathIds: List<String>?, clientAttributes: Map<String, String>?,
                        systemAttributes: HashMap<String, String>?) {
        // An empty type passes this check and falls to the else flag 96 in playlistTypeOf; a null
        // or empty name, uid or path id list is rejected before any service call.
        if (name.isNullOrEmpty() || pathIds.isNullOrEmpty() || type == null || uid.isNullOrEmpty()) {
            // Logs only the number of path ids, not the ids themselves.
            log.error(TAG, "[remove] name = " + name + ", pathIds = " + pathIds?.size
                    + ", type = " + type + ", uid = " + uid)
            throw ModelException("err_illegalargument")
        }
        val playlistDefinitionModel = PlaylistDefinitionModel()
        // No items are set on this playlist; the path ids handed to removeContent are what
        // identify the entries.
        val playlist = Playlist()
        playlist.uid = uid
        playlist.name = name
        playlist.type = playlistTypeOf(type)
        playlist.clientAttributes = clientAttributes ?: emptyMap()
        playlist.systemAttributes = systemAttributes ?: HashMap()
        // The callback's effects, including the ModelException thrown from onFailure, reach this
        // method's caller only if the service runs the callback before removeContent returns.
        playlistService.removeContent(playlist, pathIds, object: Callback<List<RepositoryPath>> {
            override fun onCancel() {
                // Do nothing
            }

            override fun onSuccess(responseObject: List<RepositoryPath>?) {
                copyRepositoryPaths(playlistDefinitionModel, responseObject)
            }

            override fun onFailure(error: Throwable) {
                // Only a PlaylistException becomes a ModelException carrying its code and message;
                // any other error is dropped here.
                mapPlaylistException(error)
            }
        })
    }

    // The interface's name for this call; SongsPlaylistSyncTask's "add" action calls it.
    @Throws(ModelException::class)
    override fun removePlaylistItems(name: String?, uid: String?, type: String?,
                     pathIds: List<String>?, clientAttributes: Map<String, String>?,
                     systemAttributes: HashMap<String, String>?) {
        if (name.isNullOrEmpty() || pathIds.isNullOrEmpty() || type == null || uid.isNullOrEmpty()) {
            log.error(TAG, "[add] name = " + name + ", pathIds = " + pathIds?.size
                    + ", type = " + type + ", uid = " + uid)
            throw ModelException("err_illegalargument")
        }
        val playlistDefinitionModel = PlaylistDefinitionModel()
        val playlist = Playlist()
        playlist.uid = uid
        playlist.name = name
        playlist.type = playlistTypeOf(type)
        // Path ids that don't parse or don't match local data add no item, so items can be empty
        // while the full pathIds list still goes to addContent.
        playlist.items = buildFolderItems(pathIds)
        playlist.clientAttributes = clientAttributes ?: emptyMap()
        playlist.systemAttributes = systemAttributes ?: HashMap()
        playlistService.addContent(playlist, pathIds, object: Callback<List<RepositoryPath>> {
            override fun onCancel() = Unit

            override fun onSuccess(responseObject: List<RepositoryPath>?) {
                copyRepositoryPaths(playlistDefinitionModel, responseObject)
            }

            override fun onFailure(error: Throwable) {
                mapPlaylistException(error)
            }

        })
    }

    @Throws(ModelException::class)
    override fun fetchPlaylist(name: String, uId: String, clientAttributes: Map<String, String>?, systemAttributes: HashMap<String, String>?, type: String): PlaylistDefinitionModel {
        // Only the uid is checked; an empty name is sent as is.
        if (TextUtils.isEmpty(uId)) {
            log.debug(TAG, " should not be null Uid[%s]", uId)
            throw ModelException("err_illegalargument")
        }
        val playlist = Playlist()
        playlist.uid = uId
        playlist.name = name
        playlist.type = playlistTypeOf(type)
        playlist.clientAttributes = clientAttributes ?: emptyMap()
        playlist.systemAttributes = systemAttributes ?: HashMap()
        val playlistDefinitionModel = PlaylistDefinitionModel()
        // Sends the playlist's metadata to the service and copies the playlist it returns into the
        // model.
        playlistService.updatePlaylistMetadata( playlist, object: Callback<Playlist>{
            override fun onCancel() = Unit

            override fun onSuccess(responseObject: Playlist?) {
                fillPlaylistModel(playlistDefinitionModel, responseObject)
            }

            override fun onFailure(error: Throwable) {
                mapPlaylistException(error)
            }
        })
        // Returned at once; it holds the service's playlist only if onSuccess ran before
        // updatePlaylistMetadata returned, otherwise its fields keep their defaults.
        return playlistDefinitionModel
    }

    /**
     * Reads the playlist of this uid from the playlist url (the list url without "/list"); a
     * failed or unsuccessful request hands null to the callback.
     */
    override fun get(uid: String, callback: (String, PlaylistDefinitionModel?) -> Unit) {
        val url = apiConfigManager.serverUrl + apiConfigManager.getUserPath() +
                authenticationManager.userUid + apiConfigManager.playlistPath + uid
        val playlist = try {
            // Retrofit's body() is null for a non-2xx response, so a server error also reaches the
            // callback as null.
            getPlayListApi().fetchPlaylist(url, requestHeaderBuilder.getDvHeaders()).execute().body()
        } catch (e: IOException) {
            // Only IOException is caught; any other exception propagates, and the callback is not
            // called.
            log.debug(TAG, "get(%s) failed: %s", uid, e.message)
            null
        }
        callback(uid, playlist)
    }

    @Deprecated("Deprecated")
    @Throws(ModelException::class)
    override fun getPlaylistDefinitionRequest(playlistDefinitionParameters: PlaylistDefinitionParameters): CloudAppRequestList {
        try {
            val response: Response<ResponseBody> = getPlayListApi().getPlayListElements(
                    buildPlaylistUrl(playlistDefinitionParameters),
                    requestHeaderBuilder.getDvHeaders(), buildQueryParams(playlistDefinitionParameters)).execute()
            // Cancellation is checked only after the request has run; the body is closed so the
            // connection is released before the exception is thrown.
            if (playlistDefinitionParameters.callback != null &&
                    playlistDefinitionParameters!!.callback.isCancelled) {
                log.debug(TAG, "callback has been cancelled so break operation")
                response.body()?.close()
                throw ModelException("err_callback_cancelled")
            }
            if (response.isSuccessful) {
                val requestList = try {
                    // The parser reads the body stream directly; the finally block closes it
                    // whether parsing succeeds or throws.
                    xmlPlaylistParserFactory.create(
                        response.body()?.byteStream(), playlistDefinitionParameters.shareUid,
                        playlistDefinitionParameters.server, playlistDefinitionParameters.mediaServer,
                        playlistDefinitionParameters.dvServer).parsePlaylist()
                } finally {
                    response.body()?.close()
                }
                val uid = playlistDefinitionParameters.specificPlaylistUID
                // Tags every parsed item with the playlist uid the request was made for, even if
                // it is null.
                for (item in requestList.items) {
                    item.filter = uid
                }
                return requestList
            } else {
                // A non-2xx status becomes a ModelException built from the HTTP code.
                throw ModelException(response.code())
            }
        } catch (e: IOException) {
            // Network failures keep the original exception as the cause.
            throw ModelException("err_io", e.message, e)
        } catch (e: XmlPullParserException) {
            // XML errors keep only the message, not the original exception.
            throw ModelException("err_xml", e.message)
        }
    }

    @Throws(ModelException::class)
    override fun syncPlaylist(name: String?, type: String?, repoPaths: List<String>?, allowedEmptyRepos: Boolean, clientAttributes: Map<String, String>?, systemAttributes: HashMap<String, String>?): PlaylistDefinitionModel {
        // The empty-repo test applies only when allowedEmptyRepos is false; with it true, a null
        // or empty repoPaths passes and is treated as an empty list.
        if (name.isNullOrEmpty() || type.isNullOrEmpty() || !allowedEmptyRepos && repoPaths.isNullOrEmpty()) {
            log.error(TAG, "[create] name = " + name + ", type = " + type + ", allowedEmptyRepos = "
                    + allowedEmptyRepos + ", repoPaths = " + repoPaths?.size)
            throw ModelException("err_illegalargument")
        }

        val playlistDefinitionModel = PlaylistDefinitionModel()
        // No uid is set, so the service receives a playlist without an identifier.
        val playlist = Playlist()

        playlist.name = name
        playlist.type = playlistTypeOf(type)
        playlist.items = buildFolderItems(repoPaths.orEmpty())
        playlist.clientAttributes = clientAttributes ?: emptyMap()
        playlist.systemAttributes = systemAttributes ?: HashMap()
        playlistService.createPlaylist( playlist , object : Callback<Playlist> {
            override fun onCancel() = Unit

            override fun onSuccess(responseObject: Playlist?) {
                fillPlaylistModel(playlistDefinitionModel, responseObject)
            }

            override fun onFailure(error: Throwable) {
                mapPlaylistException(error)
            }
        })
        return playlistDefinitionModel
    }

    // Maps the media type name to the playlist type flag.
    private fun playlistTypeOf(type: String): Long = when (type) {
        "image" -> 32L
        "music" -> 16L
        "video" -> 64L
        else -> 96L
    }

    private fun getPlayListApi(): PlayListApi {
       // The provider is untyped, so a provider returning anything else fails here with
       // ClassCastException.
       return playListApiProvider.get() as PlayListApi
    }

    private fun buildQueryParams(parameters: PlaylistDefinitionParameters): HashMap<String, String> {
        val params = HashMap<String, String>()
        // Values of zero or below are left out; count 50 and start 0 give a single entry,
        // countParam to "50".
        if (parameters.count.toInt() > 0) {
            // The !! throws a NullPointerException if the configuration has no name for this
            // parameter.
            params[apiConfigManager.countParam!!] = parameters.count.toString()
        }
        if (parameters.start.toInt() > 0) {
            params[apiConfigManager.startParam!!] = parameters.start.toString()
        }
        return params
    }

    private fun buildPlaylistUrl(parameters: PlaylistDefinitionParameters): String {
        return apiConfigManager.serverUrl + apiConfigManager.getUserPath() +
                authenticationManager.userUid + apiConfigManager.playlistPath +
                parameters.specificPlaylistUID + "/list"
    }

    private fun buildFolderItems(pathIds: List<String>): ArrayList<FolderItem> {
        val folderItemList = ArrayList<FolderItem>()
        val mediaMatcherList = ArrayList<MediaMatcher>()
        pathIds.forEach { pathId ->
            val mediaMatchers = ArrayList<MediaMatcher>()
            // Only the text after the first ":" is used; ids with no ":" are skipped, and any text
            // after a second ":" is ignored.
            val parts = pathId.split(":")
            if (parts.size >= 2) {
                // For "x:/a/b.jpg", parts[1] is "/a/b.jpg" and splits into "", "a" and "b.jpg"; a
                // value with no "/" yields one segment and is skipped.
                val hierarchy = parts[1].split("/")
                if (hierarchy.size >= 2) {
                    // The last segment is the file name; in the example that is "b.jpg".
                    mediaMatchers.add(MediaMatcher(ClientSyncAttribute.NAME, hierarchy[hierarchy.size - 1]))
                    val path = StringBuilder()
                    // Joins every segment but the last, skipping empty ones from leading or
                    // doubled slashes, so "", "a" gives "/a".
                    for (i in 0..hierarchy.size - 2) {
                        if (hierarchy[i].isNotEmpty()) {
                            path.append("/").append(hierarchy[i])
                        }
                    }
                    // A file directly under the root, such as "x:/b.jpg", leaves the path empty,
                    // so it becomes "/".
                    if (path.isEmpty()) {
                        path.append("/")
                    }
                    mediaMatchers.add(MediaMatcher(ClientSyncAttribute.PARENT_PATH, path.toString()))
                    // Name and parent path are intersected, so a folder item must match both to
                    // count for this path id.
                    mediaMatcherList.add(MediaMatcher().intersect(mediaMatchers))
                }
            }
        }
        // The per-id matchers are combined as a union, so a single query returns items for all
        // path ids at once.
        val mediaMatcher = MediaMatcher().union(mediaMatcherList)

        try {
            // Any failure of the query is logged and leaves the list empty, so callers get no
            // items rather than an error.
            folderItemList.addAll(clientSyncDataHelper.queryMatching(mediaMatcher, emptySet<Any>()))
        } catch (e: Exception) {
            log.warn(TAG, "FolderItem not available : %s", e.message, e)
        }

        return folderItemList
    }

    private fun fillPlaylistModel(playlistModel: PlaylistDefinitionModel, playlist: Playlist?) {
        // A null playlist leaves the model untouched; a null items or attribute map sets the
        // matching model field to null.
        playlist?.let {
            playlistModel.uid = it.uid
            playlistModel.name = it.name
            playlistModel.validPathCount = it.validPathCount
            playlistModel.repositoryPaths = it.items?.let { items ->
                PlaylistUtil.toRepositoryPaths(items)
            }
            // Both dates go through the injected formatter rather than being copied as raw values.
            playlistModel.creationDate = converter.formatDateAndTime(it.creationDate)
            playlistModel.lastModifiedDate = converter.formatDateAndTime(it.lastModifiedDate)
            playlistModel.clientAttribute = it.clientAttributes?.let { clientAttribute ->
                PlaylistUtil.toAttributeList(clientAttribute)
            }
            playlistModel.systemAttribute = it.systemAttributes?.let { systemAttribute ->
                PlaylistUtil.toSystemAttributeList(systemAttribute)
            }
        }
    }

    companion object {

        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = PlaylistManagerImpl::class.java.simpleName

        @JvmStatic
        @Throws(ModelException::class)
        private fun mapPlaylistException(e: Throwable) {
            // Other throwables return normally, so their callers continue as if nothing failed.
            if (e is PlaylistException) {
                throw ModelException(e.code, e.message)
            }
        }

        @JvmStatic
        fun copyRepositoryPaths(model: PlaylistDefinitionModel, paths: List<RepositoryPath>?) {
            // A null list leaves the model's repositoryPaths unchanged; an empty list replaces it
            // with an empty list. Only path and pathId are copied for each entry.
            paths?.let {
                val repositoryPathModels = ArrayList<RepositoryPathModel>()
                it.forEach { repositoryPath ->
                    val repositoryPathModel = RepositoryPathModel().apply {
                        path = repositoryPath.path
                        pathId = repositoryPath.pathId
                    }
                    repositoryPathModels.add(repositoryPathModel)
                }
                model.repositoryPaths = repositoryPathModels
            }
        }
    }

}
