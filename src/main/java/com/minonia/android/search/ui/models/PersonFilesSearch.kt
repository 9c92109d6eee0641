/*
 * Opens a person's gallery by running a tag search on the first person provider. Pages of results
 * stream to the listener through SearchFilesCallback.
 */
package com.minonia.android.search.ui.models

import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity
import com.minonia.android.search.api.provider.SearchFileByParams
import com.minonia.android.search.api.provider.SearchParam
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.ui.listener.SearchResultsListener
import com.minonia.android.search.ui.manager.SearchProvidersManager

class PersonFilesSearch(private val searchManager: SearchProvidersManager) : GalleryModel {

    override fun openGallery(
        activity: SearchGalleryViewActivity?,
        tagValue: String?,
        personId: String,
        personName: String,
        pagingListener: SearchResultsListener
    ) {
        with(searchManager) {
            // The query carries the first person provider's id, so getProviderById resolves back
            // to that provider.
            val searchQuery =
                SearchQuery(firstPersonProvider.getId(), 2, personId, personName)
            // The tag value, which may be null, goes in as the second SearchParam argument.
            getProviderById(searchQuery.providerId).searchFiles(
                SearchFileByParams.Tag(
                    searchQuery,
                    SearchParam(null, tagValue)
                ),
                SearchFilesCallback(pagingListener)
            )
        }
    }
}
