/*
 * Entry point for playlist operations. Each public method builds a task from its injected factory
 * and hands the caller's completion callback to it, so results and errors come back through that
 * callback rather than as return values. The service is itself a CoroutineScope on the main
 * dispatcher. fetchPlaylists is the one method that validates its input before creating a task;
 * the others pass their arguments straight to the factory. PlaylistPager calls back into
 * fetchPlaylists to load pages it lacks, so the service and pager work as a pair.
 */
package com.minonia.mobilecomponents.android.playlist

import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPath
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder
import com.minonia.mobilecomponents.android.playlist.models.FetchParams
import com.minonia.mobilecomponents.android.playlist.models.Playlist
import com.minonia.mobilecomponents.android.playlist.models.PlaylistPager
import com.minonia.mobilecomponents.android.playlist.tasks.CreatePlaylistTask
import com.minonia.mobilecomponents.android.playlist.tasks.DeletePlaylistTask
import com.minonia.mobilecomponents.android.playlist.tasks.FetchPlaylistsTask
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistMetadataUpdateTask
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsAddTask
import com.minonia.mobilecomponents.android.playlist.tasks.PlaylistPathsRemoveTask
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class PlaylistService(
        private val log: Logger2,
        private val dvConfigurable: DvConfigurable,
        playListApiProvider: SwitchingProvider<*>,
        contextPool: DispatcherProvider,
        playlistApiRequestBuilder: PlaylistApiRequestBuilder,
        private val createPlaylistTaskFactory: CreatePlaylistTask.Factory,
        private val deletePlaylistTaskFactory: DeletePlaylistTask.Factory,
        private val fetchPlaylistsTaskFactory: FetchPlaylistsTask.Factory,
        private val updatePlaylistMetadataTaskFactory: PlaylistMetadataUpdateTask.Factory,
        private val addContentToPlaylistPathTaskFactory: PlaylistPathsAddTask.Factory,
        private val removeContentFromPlaylistPathTaskFactory: PlaylistPathsRemoveTask.Factory,
        private val playlistUtil: PlaylistUtil
) : CoroutineScope {
    /**
     * Coroutines launched with this service as their scope run on the provider's main dispatcher.
     */
    override val coroutineContext: CoroutineContext = contextPool.mainDispatcher


    fun createPlaylist(playlist: Playlist, completion: (Playlist?, Throwable?) -> Unit) {
        // The create task reports either the created playlist or a throwable through completion.
        createPlaylistTaskFactory.create(playlist).performTask(completion)
    }

    fun deletePlaylist(playlist: Playlist, completion: (Boolean?, Throwable?) -> Unit) {
        // Deletion also needs playlistUtil, and its result is reported as a Boolean rather than a
        // playlist.
        deletePlaylistTaskFactory.create(playlist, playlistUtil).performTask(completion)
    }

    /**
     * cachingPolicy is read as a media type flag, not as a duration. Only 16, 32, 64 and 96 pass,
     * and PlaylistUtil.flagToMediaType then converts the flag. A value of 48 fails, so no task is
     * built. PlaylistPager passes its cacheDuration here, so that value must be one of these flags
     * for page refetches to succeed.
     */
    fun fetchPlaylists(query: FetchParams, cachingPolicy: Long, completion: (PlaylistPager?, Throwable?) -> Unit) {
        // supported media type flags
        if (cachingPolicy == 32L || cachingPolicy == 64L || cachingPolicy == 16L || cachingPolicy == 96L) {
            val fetchTask = fetchPlaylistsTaskFactory.create(PlaylistUtil.flagToMediaType(cachingPolicy), query)
            fetchTask.performTask(completion)
        } else {
            // The rejection is reported synchronously through the same callback, with code
            // ERR_ILLEGAL and no message.
            completion(null, PlaylistException(PlaylistException.ERR_ILLEGAL))
        }
    }

    fun updatePlaylistMetadata(playlist: Playlist, completion: (Playlist?, Throwable?) -> Unit) {
        // This task is driven through updateMetadata instead of performTask.
        updatePlaylistMetadataTaskFactory.create(playlist).updateMetadata(completion)
    }

    fun addContent(playlist: Playlist, filePaths: List<String>, completion: (List<RepositoryPath>?, Throwable?) -> Unit) {
        // filePaths are added to the given playlist, and the resulting repository paths come back
        // through completion.
        val addPathsTask = addContentToPlaylistPathTaskFactory.create(filePaths, playlist, playlistUtil)
        addPathsTask.addPaths(completion)
    }

    fun removeContent(playlist: Playlist, pathIds: List<String>, completion: (List<RepositoryPath>?, Throwable?) -> Unit) {
        // Entries are removed by their path ids, not by file paths as in addContent.
        val removePathsTask = removeContentFromPlaylistPathTaskFactory.create(pathIds, playlist, playlistUtil)
        removePathsTask.removePaths(completion)
    }
}
