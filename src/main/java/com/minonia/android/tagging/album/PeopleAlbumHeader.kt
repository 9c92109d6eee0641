/*
 * Supplies the people album header's fixed title, icon and empty-thumbnail resources, and on
 * reload starts a person search whose result reaches the header view as a PeopleAlbumItem.
 * PeopleSearchCallback reads this header's public context, intentFactory, searchProvider and
 * thumbnailProvider to build that item, so those properties need to stay visible to it.
 */
package com.minonia.android.tagging.album

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.search.api.provider.SearchParam
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.tagging.search.TaggingSearchProvider
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener
import com.minonia.mockable.android.content.IntentFactory

class PeopleAlbumHeader(
    val context: Context,
    val intentFactory: IntentFactory,
    val searchProvider: TaggingSearchProvider,
    val thumbnailProvider: AlbumThumbnailLoader
) : AlbumHeader {

    override fun titleResId(): Int = R.string.tagging_album_people_title

    override fun iconResId(): Int = R.drawable.tagging_album_ic_people

    override fun title(): String = ""

    override fun thumbnailResId(): Int = R.drawable.tagging_album_empty_thb_people

    override fun removeListener(view: AlbumHeaderView) {
    }

    override fun addListener(listener: AlbumHeaderView) {
    }

    override fun reload(headerView: AlbumHeaderView) {
        // Nothing is returned here; the header view only receives an album item once the provider
        // calls back into PeopleSearchCallback.
        searchProvider.searchPersons(
            SearchQuery(R.id.tagging_search_provider_id, 0, "", ""),
            SearchParam(4, null),
            PeopleSearchCallback(
                callback = headerView,
                header = this
            ))
    }
}
