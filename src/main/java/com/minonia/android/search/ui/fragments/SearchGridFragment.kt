/*
 * Grid screen for file search results. It gives the parent fragment a tag-grouped grid adapter
 * built from the inherited thumbnail loader, resources and inflater. It also builds a file search
 * model wired to the inherited search manager, database, actions and configuration, with
 * personSearch set to false and this fragment passed as its view.
 */
package com.minonia.android.search.ui.fragments

import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.ui.models.SearchFilesModel
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.search.ui.views.FileByTagGridAdapter
import com.minonia.syncdrive.android.ui.util.ViewUtils

class SearchGridFragment : SearchResultsFragment() {

    lateinit var viewUtils: ViewUtils

    override fun createGridItemView(): BaseSearchAdapter<SearchFile> = FileByTagGridAdapter(thumbnailsProvider, appResources, layoutInflater)

    override fun createSearchModel(): SearchModel<SearchFile> =
        SearchFilesModel(
            providerManager = searchManager,
            log = log,
            resources = appResources,
            simpleDateFormatFactory = simpleDateFormatFactory,
            personSearch = false,
            searchBaseView = getSearchBaseView(),
            view = this,
            searchDatabase = database,
            searchActions = searchItemActionProvider,
            searchUtils = searchUtils,
            searchConfiguration = searchConfiguration
        )
}
