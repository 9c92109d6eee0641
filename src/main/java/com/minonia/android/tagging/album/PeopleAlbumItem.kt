/*
 * Models the people album entry shown under the header, built from a fixed list of faces handed in
 * by PeopleSearchCallback. isEmpty and bindImages depend only on that list. openFavorites does not
 * use the faces: tapping the entry launches the tagging search screen with a query titled with the
 * people album name.
 */
package com.minonia.android.tagging.album

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderImagesImpl
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.android.tagging.search.TaggingSearchProvider
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.mockable.android.content.IntentFactory

internal class PeopleAlbumItem(
    context: Context,
    private val intentFactory: IntentFactory,
    private val searchProvider: TaggingSearchProvider,
    private val thumbnailProvider: AlbumThumbnailLoader,
    private val header: AlbumHeader,
    private val faces: List<SearchFace>,
) : AlbumItem {

    override fun isEmpty(): Boolean = faces.isEmpty()

    override fun getHeader(): AlbumHeader = header

    override fun openFavorites(activity: FragmentActivity) {
        // The action string is built from the running app's package name, so the same code
        // resolves inside whichever app package it ships in.
        val intent: Intent = intentFactory.createAppIntent(
            "${activity.packageName}.intent.action.TAGGING_SEARCH"
        ).apply {
            // Setting the package limits delivery to an activity inside this same app.
            `package` = activity.packageName
            // The query's last argument carries the localized people album title, which the search
            // screen receives along with the provider id.
            putExtra("search.query",
                SearchQuery(
                    R.id.tagging_search_provider_id,
                    0,
                    "",
                    activity.getString(R.string.tagging_album_people_title))
            )
            // Tells the search screen which title, text and image to show when the search returns
            // nothing.
            putExtra("search.empty.resource.ids",
                SearchResourceIds(
                    R.string.tagging_album_people_empty_title,
                    R.string.tagging_album_people_empty_text,
                    R.drawable.asset_emptystate_people)
            )
            // Records that the search was opened from the albums screen, read from a string
            // resource rather than hard-coded.
            putExtra("Source", activity.resources.getString(
                    R.string.tagging_album_analytics_source_albums)
            )
        }
        activity.startActivity(intent)
    }

    /**
     * With no faces nothing is bound. With one to three faces only the first face fills a single
     * image. With four or more faces, for example five, the multiple-image layout is used instead.
     */
    override fun bindImages(impl: AlbumHeaderImagesImpl) {
        if (faces.isNotEmpty()) {
            val size = faces.size
            if (size >= 4) {
                for ((index, image) in impl.showMultipleImages().withIndex()) {
                    // Each image slot returned by showMultipleImages takes the face at the same
                    // position, so slot 0 gets faces[0], slot 1 gets faces[1], and so on.
                    val face = faces[index]
                    thumbnailProvider.loadThumbnail(
                        face.id,
                        face.contentToken,
                        face.coordinates,
                        image)
                }
            } else {
                val face = faces.first()
                thumbnailProvider.loadThumbnail(
                    face.id,
                    face.contentToken,
                    face.coordinates,
                    impl.showSingleImage())
            }
        }
    }
}
