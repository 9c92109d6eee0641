/*
 * Turns the outcome of a person search into a PeopleAlbumItem for the album header view. Both the
 * success and the error path deliver an item through the view's onResponse. The view is therefore
 * never told of a failure directly: after an error it gets an item with no faces, whose isEmpty
 * returns true.
 */
package com.minonia.android.tagging.album

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.provider.SearchPersonsResult
import com.minonia.android.ui.interfaces.ResultCallback

internal class PeopleSearchCallback(
    private val callback: AlbumHeaderView,
    private val header: PeopleAlbumHeader) : ResultCallback<SearchPersonsResult> {

    override fun onResponse(response: SearchPersonsResult) {
        // with(header) lets the constructor arguments below read the header's properties. The
        // header itself is passed explicitly so the item can return it from getHeader.
        with(header) {
            val result = response
            callback.onResponse(
                PeopleAlbumItem(context,
                    intentFactory,
                    searchProvider,
                    thumbnailProvider,
                    header,
                    faces = ArrayList<SearchFace>().apply {
                        // An empty result yields an empty face list. Otherwise every item is cast
                        // to SearchPerson and only its face is kept, so an item of any other type
                        // throws ClassCastException.
                        if (!result.isEmpty()) {
                            result.getContent().items.forEach {
                                add((it as SearchPerson).face)
                            }
                        }
                    })
            )
        }
    }

    /**
     * The throwable is dropped; the view receives the same kind of item as for an empty search.
     */
    override fun onError(t: Throwable) {
        header.apply {
            callback.onResponse(
                PeopleAlbumItem(context,
                    intentFactory,
                    searchProvider,
                    thumbnailProvider,
                    header,
                    faces = listOf())
            )
        }
    }
}
