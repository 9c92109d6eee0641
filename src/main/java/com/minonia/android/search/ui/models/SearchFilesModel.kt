/*
 * Loads search files page by page from a search provider, by person or by tag, and groups them
 * into month sections for a sectioned list. loadSearchResults builds the request and passes a
 * LoadMoreCallback to the provider. The callback resets or appends to loadedFiles, pushes the
 * files into the presenter and stores the next-page token in searchText, which the next call sends
 * back. firstLoad, isFavouriteOnly and searchText are shared between the model and the callback,
 * so a forced refresh restarts both paging and the one-time default-face item.
 */
package com.minonia.android.search.ui.models

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchFileByParams
import com.minonia.android.search.api.provider.SearchFilesResult
import com.minonia.android.search.api.provider.SearchParam
import com.minonia.android.search.api.provider.SearchPersonQuery
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.provider.SearchResultPersonContent
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.sections.DateTitleSection
import com.minonia.android.search.ui.adapters.sections.FixedTitleSection
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.fragments.BaseSearchResultFragment
import com.minonia.android.search.ui.listener.SearchErrorListener
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.util.ArraySetWrapper
import java.io.IOException

public open class SearchFilesModel(
    providerManager: SearchProvidersManager,
    log: Logger2,
    val resources: Resources,
    private var simpleDateFormatFactory: ArraySetWrapper,
    private val personSearch: Boolean,
    searchBaseView: SearchBaseView,
    val view: BaseSearchResultFragment<*>?,
    searchDatabase: SearchDatabase,
    searchActions: SearchUiActions,
    private val searchUtils: LocaleResolver,
    searchConfiguration: SearchConfiguration
) : SectionedSearchModel<SearchFile>(providerManager, searchActions, searchBaseView, searchDatabase, resources, log, searchConfiguration) {

    /**
     * Every file received since the last forced refresh, in arrival order; only a forced-refresh
     * response clears it.
     */
    val loadedFiles = ArrayList<SearchFile>()
    /**
     * Whether the next non-empty page of a person search should first add the result's default
     * face; a forced-refresh response sets it back to true.
     */
    var firstLoad = true

    init {
        // Page size for the first request; it is sent only while searchText is null, that is
        // before any next-page token exists.
        resultCount = resources.getInteger(R.integer.search_ui_result_files_by_person_page_count)
    }

    final override fun loadSearchResults(
        searchProvider: SearchProvider,
        filter: SearchQuery,
        presenter: SearchListPresenter<SearchFile>,
        loadingListener: SearchErrorListener,
        forceRefresh: Boolean
    ) {
        // Stays true until the callback answers, success or failure, which sets it false before
        // refreshing the presenter.
        isFavouriteOnly = true
        currentQuery = filter
        logger.b("g", ">>> loadMoreItems, isForceRefresh = $forceRefresh")
        if (forceRefresh) {
            // Dropping the token makes the request start again from the first page.
            searchText = null
        }
        // Size and token are exclusive. A first page sends resultCount with no token, and a later
        // page sends the token with a null size. Example: after a refresh the request is
        // (resultCount, null); if the reply carries next page T, the next call sends (null, T).
        val searchParamParams = SearchParam(if (searchText != null) null else resultCount, searchText)
        // A person query searches by its person's face; any other query is treated as a tag
        // search.
        val files = if (filter is SearchPersonQuery) {
            SearchFileByParams.Person(filter, searchParamParams, filter.person.face)
        } else {
            SearchFileByParams.Tag(filter, searchParamParams)
        }
        searchProvider.searchFiles(files, LoadMoreCallback(forceRefresh, this, presenter, loadingListener))
    }

    internal companion object {
        // Matches a "yyyy-MM" creation month prefix
        internal val MONTH_PATTERN = Regex("^(\\d\\d\\d\\d)(-)(0?[1-9]|1[012])$")
    }

    /**
     * Applies one page of results to the model and presenter, then reports to the listener. The
     * listener must be a Fragment that implements SearchErrorListener, or the cast in the
     * initializer throws.
     */
    private class LoadMoreCallback(
        private val isForceRefresh: Boolean,
        private val model: SearchFilesModel,
        private val presenter: SearchListPresenter<SearchFile>,
        listener: SearchErrorListener
    ) : ResultCallback<SearchFilesResult> {

        private val fragment = listener as Fragment

        override fun onResponse(searchFilesResult: SearchFilesResult) {
            val result = searchFilesResult.getContent()
            val files = result.items
            // A forced refresh resets paging state before the new page is added, and reports an
            // empty result to the presenter.
            if (isForceRefresh) {
                model.firstLoad = true
                model.loadedFiles.clear()
                if (searchFilesResult.isEmpty()) {
                    presenter.onEmpty()
                }
            }
            model.loadedFiles.addAll(files)

            model.isFavouriteOnly = false
            presenter.refresh()

            model.logger.b("g", "loadMoreItems, response = %b", searchFilesResult.isEmpty())

            if (!searchFilesResult.isEmpty()) {
                // On the first non-empty page of a person search, the default face, if present, is
                // added before the files.
                if (model.personSearch && model.firstLoad) {
                    model.firstLoad = false
                    if (result is SearchResultPersonContent<*>) {
                        result.defaultFace?.let {
                            presenter.addItem(it)
                        }
                    }
                }
                // A forced refresh replaces the list contents; a normal page appends to it.
                if (isForceRefresh) {
                    presenter.setItems(files)
                } else {
                    presenter.addItems(files)
                }
                // A null nextPage marks the last page; the loading indicator is hidden once no
                // more pages remain.
                model.searchText = searchFilesResult.getNextPage()
                model.logger.b("g", "loadMoreItems, nextPage = %s", model.searchText)
                if (model.searchText == null) {
                    presenter.hideLoading()
                }
            }
            model.logger.b("g", "<<< loadMoreItems")
            (fragment as SearchErrorListener).onFinished()
        }

        override fun onFailure(t: Throwable) {
            val logger = model.logger
            logger.a("g", "<<< loadMoreItems, onFailure", t)
            model.isFavouriteOnly = false
            presenter.refresh()
            // Only I/O failures are reported to the listener as errors; any other failure ends
            // loading as if it had finished.
            if (t is IOException) {
                (fragment as SearchErrorListener).onError(t)
            } else {
                (fragment as SearchErrorListener).onFinished()
            }
        }
    }

    override fun onSectionItemsChanged(
        searchBaseItems: ArrayList<SearchFile>,
        selected: Int,
        currentSection: Section?
    ) {
        // A missing searchText is passed as an empty string.
        searchBaseView.showPhoto(selected, searchBaseItems, searchText ?: "", currentQuery?.query, currentQuery?.displayName)
    }

    override fun isItemSelectable(searchBaseItem: SearchFile): Boolean {
        // Checking selectability also adds the file to the selection, so each call can change
        // selectedItems; every file is reported selectable.
        addFile(searchBaseItem as SearchFile)
        return true
    }

    override fun onSearchCleared() {
        // Clearing the search marks select-all as requested and reports the current selection size
        // to the view.
        setSelectAllRequested()
        view?.onPositionSelected(selectedItems.size)
    }

    override fun onCustomAction(menuId: Int, filter: SearchQuery, query: String, activity: FragmentActivity?, selectedItems: List<SearchFile>?): Boolean {
        // Only the select-content menu item is handled here: it opens selection mode and reports
        // zero selected, while other ids return false.
        if (menuId == R.id.search_ui_select_content) {
            view?.startSelectionMode(false)
            setSelectAllRequested()
            view?.onPositionSelected(0)
            return true
        }
        return false
    }

    override fun refreshView() {
        searchBaseView.refreshScreen()
    }

    override fun onFinishActionMode() {
        view?.finishActionMode()
    }

    override fun onActionCompleted() {
        // Action mode ends before the selection is reset.
        view?.finishActionMode()
        resetSelection()
    }

    final override fun getSectionFor(
        currentSection: Section?,
        item: SearchFile
    ): Section? {
        val file = item
        // Dates shorter than seven characters get no new section, so the item stays in the current
        // one. The first seven characters are the month key; for example, a yyyy-MM-dd date gives
        // yyyy-MM.
        if (file.createdDate.length >= 7) {
            val sectionString = file.createdDate.subSequence(0, 7).toString()
            // A new section is made only when the month key differs from the current section's
            // key; items of the same month return null.
            if (currentSection == null || sectionString != currentSection.key) {
                // Keys that match yyyy-MM with a month from 1 to 12 get a localized date title;
                // any other seven-character prefix gets the fixed unknown-date header, keyed by
                // that prefix.
                if (MONTH_PATTERN.matches(sectionString)) {
                    return DateTitleSection(simpleDateFormatFactory, sectionString, searchUtils.resolveLocale(resources))
                } else {
                    val unknownString = resources.getString(R.string.search_ui_unknown_date_header)
                    return FixedTitleSection(unknownString, sectionString)
                }
            }
        }
        return null
    }

    final override fun hasSectionHeader(section: Section?): Boolean {
        // No section in this model shows a header.
        return false
    }

    open fun addFile(file: SearchFile): Boolean {
        dismissSelection()
        // A file already selected is not added twice; the method always returns true.
        if (!selectedItems.contains(file)) {
            selectedItems.add(file)
        }
        return true
    }

    open fun dismissSelection() {
        // Selection mode is started only when select-all has not been requested.
        if (!isSelectAllRequested) {
            view?.startSelectionMode(false)
        }
    }
}
