/*
 * Shared base for file search result screens. It hides the toolbar search item and adds a hidden
 * select-content menu entry once, letting the search model prepare the menu each time. It shows
 * the query name as the title once the view exists and picks empty-state texts according to date
 * filtering. On each view-state update it reports a screen view and a results event to analytics.
 * Subclasses supply the adapter and model, so the lateinit fields must be set before those
 * factories run.
 */
package com.minonia.android.search.ui.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.mockable.android.util.ArraySetWrapper

abstract class SearchResultsFragment : BaseSearchResultFragment<SearchFile>() {

    lateinit var thumbnailsProvider: SearchImageLoader

    lateinit var simpleDateFormatFactory: ArraySetWrapper

    lateinit var database: SearchDatabase

    lateinit var searchUtils: LocaleResolver

    var selectContentMenuItem: MenuItem? = null

    private val manageStorageUtils = ManageStorageUtils()

    /**
     * The empty-state text switches to the date-filtered wording when the model reports a tag
     * filtered by date; the title and icon stay the same.
     */
    override fun getEmptyResourceIds(): SearchResourceIds =
        SearchResourceIds(
            R.string.search_ui_empty_title,
            if (searchModel.isTagFilteredByDate()) R.string.search_ui_empty_text_filtered_date else R.string.search_ui_empty_text,
            R.drawable.search_ui_ic_empty_search
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu callbacks are
        // not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // findItem returns null when the inflated menu has no search entry, and hiding is then
        // skipped.
        val searchToolbarItem = menu.findItem(R.id.search)
        if (searchToolbarItem != null) {
            searchToolbarItem.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId == android.R.id.home) {
            // Returning false leaves the home/up press unconsumed here instead of passing it to
            // the parent fragment's handling.
            true -> false
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        selectContentMenuItem.let {
            // The item is added only on the first prepare and kept in the field, so repeated
            // prepares never add a second copy.
            if (it == null) {
                selectContentMenuItem =
                    menu.add(Menu.NONE, R.id.search_ui_select_content, Menu.NONE, R.string.search_ui_menu_select_content_button)?.apply {
                        setVisible(false)
                    }
            }
            searchModel.prepareOptionsMenu()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSearchBaseView().showTitle(queryDisplayName)
    }

    override fun updateTitle(title: String) {
        // Go Empty
    }

    override fun updateViewState() {
        analyticsService.trackScreen(R.string.screen_search_results)

        val attributes = hashMapOf<String, String>()
        val resultCount = gridAdapter.resultCount()
        // For example, 0 results gives Status "Empty" and "Number of results" "0"; the Type
        // attribute is added only when a search query exists.
        val status = if (resultCount > 0) "Populated" else "Empty"

        attributes["Number of results"] = resultCount.toString()
        attributes["Status"] = status
        getSearchQuery()?.let {
            val searchType = it.type
            val currentSections = gridAdapter.currentSections()
            val groupByTags = gridAdapter.groupByTags()
            val tagFilteredByDate = searchModel.isTagFilteredByDate()
            val sectionsLabel = ManageStorageUtils.buildSectionsLabel(searchType, currentSections, groupByTags, tagFilteredByDate)
            attributes["Type"] = sectionsLabel
        }
        analyticsService.trackEvent(R.string.event_search_results_view, attributes)
    }
}
