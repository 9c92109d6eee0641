package com.minonia.android.features.search.model

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppItemData
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PlaylistDescriptionRetriever(
        private val log: Logger2,
        private val playlistManager: PlaylistDefinitionService,
        private val playlistDefinitionManager: PlaylistDefinitionManager,
        private val converter: FormatUtils,
        private val contextPool: DispatcherProvider) {

    /**
     * Constructs playlist definition to be displayed in adapter
     */
    private suspend fun playlistDefinitionsCoroutine(
                      playlistDefinitions: List<PlaylistDefinitionModel>,
                      coroutineScope: CoroutineScope,
                      onSuccess: (playlistItems: List<CloudAppItemData>) -> Unit,
                      onError: (exception: Throwable) -> Unit) {
        // Each call keeps its own list and converts only the first definition, so its size is
        // the index of the next definition to convert.
        ArrayList<CloudAppItemData>().let {list ->
            playlistDefinitions.take(1).forEach {item ->
                try {
                    // Only the first definition issues a request here; the remaining definitions
                    // are requested by the nested call.
                    playlistDefinitionManager.get(item.uid).let { resultList ->
                        // recursively request the remaining playlist definitions,
                        // the last result completes the list
                        with(list) {
                            // With 3 definitions, the first callback converts
                            // playlistDefinitions[0], and the size becomes 1.
                            add(convertPlaylistDefinition(playlistDefinitions[size]))
                            // This holds while more definitions follow, so the last definition
                            // takes the final branch.
                            if (playlistDefinitions.size >= size + 1) {
                                // runBlocking blocks the callback thread until the nested call
                                // returns.
                                runBlocking{
                                    with(CoroutineScope(contextPool.defaultDispatcher + Job())){
                                        playlistDefinitionsCoroutine(
                                                playlistDefinitions.drop(1),
                                                this, { onSuccess(list + it) }, onError)
                                        // The temporary scope is cancelled once the nested call
                                        // returns, so it keeps no jobs afterwards.
                                        cancel()
                                    }
                                }
                            } else
                                list.let { playlist ->
                                    playlist[playlist.lastIndex] = convertPlaylistDefinition(resultList)
                                    // The same mutable list instance is passed out, so later
                                    // additions from other callbacks would show up in it.
                                    onSuccess(playlist)
                                    // The caller's coroutine is cancelled once the result has been
                                    // delivered.
                                    coroutineScope.cancel()
                                }
                        }
                    }
                } catch (ex: Exception) {
                    // Only exceptions thrown synchronously by getListItem are caught; failures
                    // inside the callback are not routed to onError.
                    onError(ex)
                }
            }
        }
    }

    /**
     * Constructs playlist descriptions
     *
     * @param playlistDefinitions definitions to be transformed
     * @param onSuccess callback to be called in case of successful resolving of the playlist definition.
     * @param onError callback to be called in case of a problem.
     */
    fun constructPlaylistDefinitions(
            playlistDefinitions: List<PlaylistDefinitionModel>,
            onSuccess: (playlistItems: List<CloudAppItemData>) -> Unit,
            onError: (exception: Throwable) -> Unit) {
        // The launched scope is passed down so that the completion path can cancel it.
        GlobalScope.launch(contextPool.defaultDispatcher) {
            playlistDefinitionsCoroutine(playlistDefinitions, this, onSuccess, onError)
        }
    }

    /**
     * Coroutine for resolving playlist node.
     *
     * @param uid uid of the playlist definition to find
     * @param coroutineScope a coroutine in which this is running
     * @param listItem whether to resolve the node as a list item or as a playlist
     * @param onSuccess callback to be called in case of successful resolving
     * @param onError callback to be called in case of a problem
     */
    private suspend fun playlistNodeCoroutine(
            uid: String,
            coroutineScope: CoroutineScope,
            listItem: Boolean,
            onSuccess: (item: CloudAppItemData) -> Unit,
            onError: (exception: Throwable) -> Unit) {
        (fun (playlistNode: PlaylistDefinitionModel?) {
            // A null node, or a failed conversion, is reported as PlaylistNodeNotFoundException
            // with the requested uid.
            playlistNode?.let(::convertPlaylistDefinition)?.let {
                onSuccess(it)
            } ?: onError(PlaylistNodeNotFoundException(uid))
            // The scope is cancelled after either outcome, so every path ends with exactly one
            // callback followed by cancellation.
            coroutineScope.cancel()
        }).apply {
            // listItem chooses between the two services; constructPlaylistNode always passes true.
            if (listItem) {
                playlistDefinitionManager.get(uid).let { playlistNode ->
                    invoke(playlistNode)
                }
            } else {
                // The first argument of the get callback is ignored; only the playlist model is
                // used.
                playlistManager.get(uid) { _, playlist ->
                    invoke(playlist)
                }
            }
        }
    }

    /**
     * Constructs playlist node description given uid.
     * @param uid uid of playlist to be described.
     * @param onSuccess callback to be called in case of successful resolving of the playlist node.
     * @param onError callback to be called in case of a problem.
     */
    fun constructPlaylistNode(uid: String, onSuccess: (item: CloudAppItemData) -> Unit, onError: (exception: Throwable) -> Unit) {
        // The scope is cancelled from within the service callback, not when this launch body ends.
        GlobalScope.launch(contextPool.defaultDispatcher) {
            playlistNodeCoroutine(uid, this, true, onSuccess, onError)
        }
    }

    /**
     * Retrieves the playlist definitions of the given uids, in the same order.
     *
     * @param uids uids of the playlists to be retrieved.
     * @param onSuccess callback to be called with the definitions once all of them are resolved.
     * @param onError callback to be called in case of a problem.
     */
    fun retrievePlaylistDefinitions(
            uids: List<String>,
            onSuccess: (playlistDefinitions: List<PlaylistDefinitionModel>) -> Unit,
            onError: (exception: Throwable) -> Unit) {
        GlobalScope.launch(contextPool.ioDispatcher) {
            try {
                val definitions = ArrayList<PlaylistDefinitionModel>(uids.size)
                uids.forEach { uid ->
                    playlistDefinitionManager.get(uid)?.let { definitions.add(it) }
                        ?: throw PlaylistNodeNotFoundException(uid)
                }
                onSuccess(definitions)
            } catch (ex: Exception) {
                onError(ex)
            }
        }
    }

    /**
     * Converts PlaylistDefinitionModel object to CloudAppItemData to be displayed via adapter
     */
    fun convertPlaylistDefinition(playlistDefinitionModel: PlaylistDefinitionModel): CloudAppItemData {
        // The uid is stored as title and the name as description.
        CloudAppItemData().apply {
            description = playlistDefinitionModel.name
            title = playlistDefinitionModel.uid
            date= converter.stringToDate(playlistDefinitionModel.creationDate)
            // The parsed last-modified date is not assigned to any field.
            converter.stringToDate(playlistDefinitionModel.lastModifiedDate)
            count = playlistDefinitionModel.validPathCount
            // A null attribute list gives an empty map, never null; on duplicate names the later
            // value wins.
            headers = playlistDefinitionModel.clientAttribute.let {
                HashMap<String, String>().apply {
                    it?.forEach { put(it.name, it.value) }
                }
            }
            params = playlistDefinitionModel.systemAttribute.let {
                HashMap<String, String>().apply {
                    it?.forEach { put(it.name, it.value) }
                }
            }
            // items is set only for a non-empty path list, so null or empty paths leave its
            // default untouched.
            playlistDefinitionModel.repositoryPaths?.let {
                if (it.isNotEmpty()) {
                    setItems(ArrayList<String>(it.size).apply {
                        it.forEach { add(it.path) }
                    })
                }
            }
        }.let {
            return it
        }
    }
}
