/*
 * Drives a search results screen that groups hits by category. It asks the enhanced search
 * listener for categories. When exactly one category has hits, it pages through that category as a
 * selectable list; otherwise it lays out one capped section per category. loadSearchResults starts
 * each load, and its callback updates the state that the selection, menu and section methods read:
 * currentResult, loadedCount, sections and searchText. A non-null currentResult turns on selection
 * and type-specific menus, and its type decides how a tapped item opens.
 */
package com.minonia.android.search.ui.models

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.enhanced.EnhancedSearchListener
import com.minonia.android.search.api.enhanced.SearchCategory
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.provider.methods.impl.ManualSearchMethod
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.sections.DateTitleSection
import com.minonia.android.search.ui.adapters.sections.FixedTitleSection
import com.minonia.android.search.ui.adapters.sections.ResourceTitleSection
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.analytics.SearchAnalytics
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.fragments.SearchResultFragment
import com.minonia.android.search.ui.listener.SearchErrorListener
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.presenters.DateRangePresenter
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.search.ui.views.SearchPageListener
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.util.ArraySetWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EnhancedSearchCategoriesModel(
    searchProvidersManager: SearchProvidersManager, logger: Logger2, private val resources: Resources,
    searchBaseView: SearchBaseView, private val fragmentListener: SearchResultFragment?,
    database: SearchDatabase, actionHandler: SearchUiActions,
    private val enhancedSearchApi: EnhancedSearchListener, private val dateFormatter: ArraySetWrapper,
    private val searchUiApi: LocaleResolver, searchConfiguration: SearchConfiguration,
    private val searchQueryAnalytics: SearchAnalytics
) : SectionedSearchModel<SearchBaseItem>(searchProvidersManager, actionHandler, searchBaseView,
    database, resources, logger, searchConfiguration), SelectableSearchModel {

    /**
     * Receives the categories a search returned, or the failure that ended it.
     */
    interface CategoriesListener : ResultCallback<Array<SearchCategory>>

    companion object {
        /**
         * Lets static callers, including the favourites callback below, reach the private
         * fragmentListener.
         */
        fun getSelectionView(model: EnhancedSearchCategoriesModel): SearchPageListener? {
            return model.fragmentListener
        }

        /**
         * Returns true only when the category type is 0, after opening its items directly in the
         * photo viewer at position 0. It also sets photoResultShown, which makes
         * isAutoSelectEnabled report true from then on.
         */
        fun showSinglePhotoResult(
            model: EnhancedSearchCategoriesModel, result: SearchCategory, searchQuery: SearchQuery
        ): Boolean {
            if (result.type != 0L) {
                return false
            }

            model.photoResultShown = true
            model.searchBaseView.showPhoto(0, result.items as ArrayList<SearchFile>, "", searchQuery.query, searchQuery.displayName)
            return true
        }
    }

    /**
     * When non-null, the search is narrowed by date; this also enables load-more, marks tags as
     * date-filtered and blocks the single-photo shortcut.
     */
    var dateRange: Pair<Date, Date>? = null
        private set

    /**
     * Set only when a response has exactly one category with hits; a non-null value enables
     * selection, and its type drives getSelectionType and the menus.
     */
    var currentResult: SearchCategory? = null
    private var photoResultShown = false
    /**
     * Holds only the sections whose items were capped, so hasSectionHeader answers true just for
     * those.
     */
    val sections = ArrayList<Section>()
    var presenter: DateRangePresenter? = null
    /**
     * Number of items already shown for the single category; used as the next page offset and
     * reset to 0 on a forced refresh.
     */
    var loadedCount = 0
    var maxCount = 6
        private set

    /**
     * Both page sizes come from integer resources, so the default of 6 for maxCount is always
     * replaced here.
     */
    init {
        resultCount = resources.getInteger(R.integer.search_ui_result_files_by_person_page_count)
        maxCount = resources.getInteger(R.integer.search_ui_result_multi_category_item_max)
    }

    override fun allowsSelection(): Boolean {
        return currentResult != null
    }

    override fun isAutoSelectEnabled(): Boolean {
        return photoResultShown
    }

    override fun loadSearchResults(
        searchProvider: SearchProvider, query: SearchQuery, result: SearchListPresenter<SearchBaseItem>,
        loadingListener: SearchErrorListener, isForceRefresh: Boolean
    ) {
        // isLoading stays true until one of the two callbacks below clears it.
        isLoading = true
        logger.debug("EnhancedSearchCategoriesModel", ">>> loadMoreItems, isForceRefresh = $isForceRefresh")

        // A forced refresh restarts paging from offset 0 and drops the capped-section list before
        // the new request.
        if (isForceRefresh) {
            sections.clear()
            loadedCount = 0
        }

        val types: List<Long>?
        val offset: Int?
        val limit: Int?

        if (query.type == 3 || searchText != null) {
            types = query.categories
            offset = loadedCount
            limit = resultCount
        } else {
            // With suggestions on, every supported category is requested; otherwise null is passed
            // for the types.
            types = if (searchConfiguration.isSuggestionsEnabled)
                SearchCategory.SUPPORTED_CATEGORY_LIST else null
            offset = null
            limit = maxCount
        }

        enhancedSearchApi.searchWithCategories(query.query, types, dateRange, offset, limit,
            object : CategoriesListener {
                override fun onResponse(response: Array<SearchCategory>) {
                    isLoading = false
                    result.refresh()

                    logger.debug("EnhancedSearchCategoriesModel", "<<< loadMoreItems, response = %b", response.isEmpty())

                    val isEmptyResult = response.isEmpty()

                    if (!isEmptyResult) {
                        if (isForceRefresh) {
                            result.clear()
                        }

                        var sectionWithItems: SearchCategory? = null
                        var sectionCount = 0

                        // Counts categories with hits and remembers the last one. For totals [5,
                        // 0, 0] the count is 1 and the first category is kept; for [5, 3] the
                        // count is 2 and none is kept.
                        response.forEach {
                            if (it.total > 0) {
                                sectionCount += 1
                                sectionWithItems = it
                            }

                            // Consider only section with results
                            if (sectionCount > 1) {
                                sectionWithItems = null
                            }
                        }

                        // Consider only section with results
                        if (sectionCount != 1) {
                            sectionWithItems = null
                        }

                        // With one populated category, its items are shown as a page under its
                        // type, and loadedCount advances by the page size.
                        if (sectionWithItems != null) {
                            currentResult = sectionWithItems
                            result.showPage(sectionWithItems!!.type, sectionWithItems!!.items)
                            loadedCount += sectionWithItems!!.items.size

                            // Keep best guess of requested type
                            if (query.categories.isNullOrEmpty()) {
                                query.categories = arrayListOf(sectionWithItems!!.type)
                            }

                            // A lone photo without a date range opens straight in the viewer. The
                            // early return skips onFinished and updateMenuState below.
                            if (sectionWithItems!!.total == 1 && dateRange == null && showSinglePhotoResult(
                                    this@EnhancedSearchCategoriesModel, sectionWithItems!!, query)
                            ) {
                                return
                            }

                        } else {
                            response.forEach {
                                if (it.total > 0) {
                                    // The third argument is total minus maxCount; for example, a
                                    // total of 10 with maxCount 6 gives 4.
                                    val section = ResourceTitleSection(it.value, it.type, it.total - maxCount)

                                    if (it.total > it.items.size) {
                                        // Only show more button if we capped the number of items
                                        sections.add(section)
                                    }

                                    // Every populated category is handed to the list with its
                                    // items, whether or not it was capped.
                                    result.setSections(section, it.items)
                                }
                            }
                        }

                        if (isForceRefresh) {
                            result.showLoading()
                        }

                        logger.debug("g", "loadMoreItems, searchText = %s", searchText)

                        // More items remain, so searchText stores the offset as text; this sends
                        // the next load down the paging branch. For example, with a total of 50
                        // and 20 loaded it becomes "20".
                        if (sectionWithItems != null && loadedCount < sectionWithItems!!.total) {
                            searchText = loadedCount.toString()
                            result.hideLoading()

                            // reloadSearch is called at once only when this page came back smaller
                            // than resultCount.
                            if (loadedCount < resultCount) {
                                reloadSearch(result, loadingListener)
                            }
                        } else {
                            // Clearing searchText makes the next load request the capped overview
                            // again.
                            searchText = null
                        }
                    }

                    loadingListener.onFinished()
                    updateMenuState()
                }

                // On failure the list is refreshed and the listener is released, but sections and
                // loadedCount stay as they were.
                override fun onFailure(t: Throwable) {
                    logger.error("EnhancedSearchCategoriesModel", "loadMoreItems, onFailure", t)
                    isLoading = false
                    result.refresh()
                    loadingListener.onFinished()
                }
            })
    }

    override fun onSectionItemsChanged(items: ArrayList<SearchBaseItem>, position: Int, section: Section?) {
        // With selection allowed, the current category type is used; otherwise the section's
        // timestamp is read as the type. A null section ends the method.
        val type = if (allowsSelection()) getSelectionType() else section?.timestamp ?: return

        when (type) {
            0L -> {
                searchBaseView.showPhoto(position, items as ArrayList<SearchFile>, "", currentQuery?.query, currentQuery?.displayName)
            }
            1L -> {
                val activity = searchBaseView as? FragmentActivity
                if (activity != null) {
                    actionHandler.playMusic(activity, listOf(items[position] as SearchFile))
                }
            }
            4L -> {
                searchBaseView.showFile(position, items as ArrayList<SearchFile>, "", currentQuery?.query)
            }
            // Both playlist types (2 and 3) mark the fragment for refresh; only the last
            // showPlayList argument differs between them.
            3L -> {
                searchBaseView.showPlayList(position, items as ArrayList<SearchFile>, "", currentQuery?.query, true)
                fragmentListener?.markNeedsRefresh()
            }
            2L -> {
                searchBaseView.showPlayList(position, items as ArrayList<SearchFile>, "", currentQuery?.query, false)
                fragmentListener?.markNeedsRefresh()
            }
        }
    }

    override fun selectItem(item: SearchBaseItem): Boolean {
        val file = item as SearchFile

        if (!allowsSelection()) {
            return false
        }

        // During select-all, items are added without starting selection mode for each one.
        val selectAll = isSelectAllRequested

        if (!selectAll) {
            // The guard above ensures allowsSelection is true here, so this always passes false.
            fragmentListener?.startSelectionMode(!allowsSelection())
        }

        // Items are only added here, never toggled off
        if (!selectedItems.contains(file)) {
            selectedItems.add(file)
        }

        return true
    }

    override fun onSearchCleared() {
        // The count is reported after the reset, so the fragment receives the emptied selection
        // size.
        resetSelection()
        fragmentListener?.onPositionSelected(selectedItems.size)
    }

    override fun onCustomAction(
        menuId: Int, query: SearchQuery, queryString: String, activity: FragmentActivity?, list: List<SearchBaseItem>?
    ): Boolean {
        // Returns true for the four menu ids handled here and false for any other id, so the
        // caller can handle it.
        when (menuId) {
            R.id.search_ui_select_content -> {
                fragmentListener?.startSelectionMode(false)
                resetSelection()
                fragmentListener?.onPositionSelected(0)
            }
            R.id.search_ui_play_all -> {
                if (list != null && activity != null) {
                    actionHandler.playMusic(activity, list as List<SearchFile>)
                }
            }
            R.id.search_ui_print_shop -> {
                if (list != null && activity != null) {
                    actionHandler.viewFiles(activity, list as List<SearchFile>)
                }
            }
            R.id.search_ui_date_range -> {
                presenter?.showPicker()
            }
            else -> {
                return false
            }
        }

        return true
    }

    override fun onMenuRefresh() {
        updateMenuState()
    }

    override fun prepareOptionsMenu() {
        updateMenuState()
    }

    override fun isTagFilteredByDate(): Boolean = dateRange != null

    override fun refreshView() {
       searchBaseView.refreshScreen()
    }

    /**
     * Sends the ids of the selected items to sortFiles. Its boolean callback sets the favourite
     * state on the fragment, if one is attached.
     */
    override fun checkIfAllFavouritesSelected() {
        val ids = selectedItems.mapTo(ArrayList()) { it.id }
        logger.info("EnhancedSearchCategoriesModel", "checkIfAllFavouritesSelected: searchFiles=${ids.size}")

        actionHandler.sortFiles(ids) { isAllSelected: Boolean ->
            logger.info("EnhancedSearchCategoriesModel",
                "isAllFavouritesSelected=$isAllSelected for searchResultSelectionView=${getSelectionView(this)}")
            val selectionView = getSelectionView(this)
            if (selectionView != null) {
                (selectionView as SearchResultFragment).setFavouriteState(isAllSelected)
            }
        }
    }

    override fun onSelectionCancelled() {
        fragmentListener?.finishActionMode()
    }

    override fun getSelectionType(): Long {
        return currentResult?.type ?: 0L
    }

    override fun onActionCompleted() {
        fragmentListener?.finishActionMode()
        resetSelection()
    }

    /**
     * Only photo results (type 0) are grouped, by creation month formatted as "yyyy-MM" in the US
     * locale. A new section is returned only when the month key differs from the current section's
     * key, and null means keep the current section. Non-photo results always return null.
     */
    override fun getSectionFor(section: Section?, item: SearchBaseItem): Section? {
        val file = item as SearchFile

        if (currentResult?.type == 0L) {
            var date: Long = 0

            // A createdDate that is not a number leaves date at 0, so the file falls into the
            // unknown-date group.
            try {
                date = file.createdDate.toLong()
            } catch (e: NumberFormatException) {
                // Ignore
            }

            if (date > 0) {
                val format = SimpleDateFormat("yyyy-MM", Locale.US)
                val title = format.format(Date(date)) ?: ""

                return if (section == null || title != section.key) {
                    // A title that does not match the month pattern still starts a new section
                    // keyed by that title, but with the unknown-date header.
                    if (SearchFilesModel.MONTH_PATTERN.matches(title)) {
                        val locale = searchUiApi.resolveLocale(resources)
                        DateTitleSection(dateFormatter, title, locale)
                    } else {
                        FixedTitleSection(resources.getString(R.string.search_ui_unknown_date_header), title)
                    }
                } else {
                    null
                }
            } else if (section == null || "0" != section.key) {
                return FixedTitleSection(resources.getString(R.string.search_ui_unknown_date_header), "0")
            }
        }

        return null
    }

    override fun hasSectionHeader(section: Section?): Boolean {
        return sections.contains(section)
    }

    override fun onSectionAttached(section: Section) {
        // Attach and detach act the same way: each opens a search for that section.
        onSectionDetached(section)
    }

    override fun onSectionDetached(section: Section) {
        val query = currentQuery

        // Opens a category search (type 3) with the section's timestamp as its only category. This
        // is skipped while a single category is selectable or select-all is pending.
        if (query != null && !allowsSelection() && !isSelectAllRequested) {
            searchBaseView.showSearchResult(SearchQuery(query.providerId, 3,
                query.query, section.getTitle(resources) ?: "", arrayListOf(section.timestamp)))
        }
    }

    fun updateMenuState() {
        // Date range is switched off first and turned back on only for photos when caching is
        // enabled.
        searchBaseView.enableMenu(R.id.search_ui_date_range, false)

        // Without a single selectable category, play, print and select menus are all disabled.
        if (!allowsSelection()) {
            searchBaseView.enableMenu(R.id.search_ui_play_all, false)
            searchBaseView.enableMenu(R.id.search_ui_print_shop, false)
            searchBaseView.enableMenu(R.id.search_ui_select_content, false)
        } else {
            // Select is enabled only after at least one item has loaded.
            searchBaseView.enableMenu(R.id.search_ui_select_content, loadedCount > 0)

           if (getSelectionType() == 1L) {
                searchBaseView.enableMenu(R.id.search_ui_print_shop, false)
                searchBaseView.enableMenu(R.id.search_ui_play_all, !searchConfiguration.isSuggestionsEnabled)
            } else if (getSelectionType() == 2L) {
                searchBaseView.enableMenu(R.id.search_ui_play_all, false)
                searchBaseView.enableMenu(R.id.search_ui_print_shop, loadedCount > 0 && actionHandler.isLoading())
            } else if (getSelectionType() == 0L) {
                searchBaseView.enableMenu(R.id.search_ui_play_all, false)
                searchBaseView.enableMenu(R.id.search_ui_print_shop, loadedCount > 0 && actionHandler.isLoading())
                if (searchConfiguration.isCachingEnabled) {
                    searchBaseView.enableMenu(R.id.search_ui_date_range, true)
                }
            } else if (getSelectionType() == 3L) {
               searchBaseView.enableMenu(R.id.search_ui_play_all, false)
               searchBaseView.enableMenu(R.id.search_ui_print_shop, false)
            } else {
                searchBaseView.enableMenu(R.id.search_ui_play_all, false)
                searchBaseView.enableMenu(R.id.search_ui_print_shop, false)
            }
        }
    }

    /**
     * Load-more is offered only while a date range is applied.
     */
    override fun isLoadMoreAvailable(): Boolean {
        return dateRange != null
    }

    fun setDateRange(date: Pair<Date, Date>?) {
        dateRange = date

        currentQuery?.let {
            // Each date change is logged as a manual search execution, together with whether a
            // range is now set.
            searchQueryAnalytics.logSearchExecution(it, ManualSearchMethod(), dateRange != null)
        }

        // The reload is requested before onActionCompleted ends action mode and clears the
        // selection.
        fragmentListener?.reloadSearchResults()
        onActionCompleted()
    }
}
