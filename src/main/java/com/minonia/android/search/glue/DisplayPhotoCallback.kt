/*
 * Opens a tapped photo search result: the file detail screen when "newFileDetailsUxEnabled" is on,
 * and the picture viewer otherwise.
 */
package com.minonia.android.search.glue

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.minonia.android.search.api.provider.SearchFile

internal class DisplayPhotoCallback(
    private val provider: SearchUiThumbnailsProviderImpl,
    private val activity: Activity,
    private val query: String?,
    private val personName: String?,
    private val nextPage: String?,
    private val items: ArrayList<SearchFile>,
    private val position: Int,
) : (DescriptionItem) -> Unit {

    override fun invoke(descriptionItem: DescriptionItem) {
        // Only media items can be opened here; any other item is reported through the provider's
        // error handling instead.
        if (descriptionItem !is MediaDescriptionItem) {
            provider.handleError(IllegalArgumentException("Not a MediaDescriptionItem: $descriptionItem"), null, 0)
        } else if (provider.featureManagerProvider.get().isFeatureEnabled("newFileDetailsUxEnabled")) {
            SearchUiThumbnailsProviderImpl.openFileDetail(provider, activity, descriptionItem)
        } else {
            // The viewer gets the ids of every result in list order plus the tapped position; for
            // example, items a, b, c with position 1 give ids [a, b, c] and index 1.
            val ids = ArrayList<String>()
            for (file in items) {
                ids.add(file.id)
            }
            openPictureViewer(provider, descriptionItem, query, personName, nextPage, ids, position, activity)
        }
    }
}
