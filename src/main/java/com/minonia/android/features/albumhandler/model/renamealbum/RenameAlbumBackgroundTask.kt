/*
 * Renames an album on a worker thread by sending the new name, group id, client attributes and
 * headers to the playlist service, then reports the outcome to the presenter. doInBackground
 * catches any exception into a field instead of throwing. onPostExecute reads that field when the
 * result is null, so the two must run in that order on the same instance. The nested factory
 * builds one task per album, name and presenter.
 */
package com.minonia.android.features.albumhandler.model.renamealbum

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.tasks.BackgroundTask
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

class RenameAlbumBackgroundTask(
    contextPool: DispatcherProvider,
    private val playlistManager: PlaylistDefinitionService,
    private val album: GroupDescriptionItem,
    private val newName: String,
    private val presenter: RenameAlbumPresenter
) : BackgroundTask<Any?>(contextPool) {

    private var exception: Exception? = null

    override fun doInBackground(): Any? {
        return try {
            val groupUID = album.groupUID
            // Only gallery album items supply client attributes, and any other item sends an empty
            // map.
            val clientAttributes =
                (album as? GalleryAlbumsDescriptionItem)?.clientAttributes?.ifEmpty { emptyMap() }
                    ?: emptyMap()

            val headers = HashMap<String, String>().apply {
                // Story albums carry their category along with the rename
                if (album.collectionCategory == 2) {
                    put("Category", "StoryAlbum")
                }
            }

            playlistManager.fetchPlaylist(
                newName,
                groupUID,
                clientAttributes,
                headers,
                album.keyOfGroupDescriptionItemType
            )
        } catch (e: Exception) {
            exception = e
            null
        }
    }

    override fun onCancel() {
        // ignore
    }

    /**
     * A non-null result goes to onSuccess and returns early. Otherwise the stored exception goes
     * to onError, and that exception is null if the service returned null without throwing.
     */
    override fun onPostExecute(result: Any?) {
        (result as PlaylistDefinitionModel?)?.let {
            presenter.onSuccess(it)
            return
        }
        presenter.onError(exception)
    }

    fun interface RenameAlbumTaskFactory {
        fun create(
            album: GroupDescriptionItem,
            newName: String,
            presenter: RenameAlbumPresenter
        ): RenameAlbumBackgroundTask
    }
}
