/*
 * Lists a person's most-used people search results, lets the user select several of them and
 * merges the selection into one person. loadSearchResults pages persons from a SearchProvider into
 * a SearchListPresenter and keeps the next-page token in searchText. A non-empty response also
 * stores the provider, which item taps, onDetach and merging use afterwards. mergePersons opens a
 * dialog whose callbacks choose the person id to keep, then getOtherPersonIds and
 * startMergePersons send the merge request and report the outcome.
 */
package com.minonia.android.search.ui.models

import android.content.res.Resources
import android.os.Bundle
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.provider.SearchErrorCodeResult
import com.minonia.android.search.api.provider.SearchParam
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.provider.SearchPersonQuery
import com.minonia.android.search.api.provider.SearchPersonsResult
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchResourceIds
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.dialogs.MergePeopleDialog
import com.minonia.android.search.ui.dialogs.MergePeopleDialogFragment
import com.minonia.android.search.ui.dialogs.ProgressDialogFragment
import com.minonia.android.search.ui.fragments.BaseSearchResultFragment
import com.minonia.android.search.ui.fragments.PeopleSearchFragment
import com.minonia.android.search.ui.listener.SearchErrorListener
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.search.ui.views.SearchViewExtras
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2

class MostUsedPersonModel(
    providersManager: SearchProvidersManager,
    logger: Logger2,
    private val resources: Resources,
    searchBaseView: SearchBaseView,
    private val fragment: PeopleSearchFragment?,
    database: SearchDatabase,
    searchUiActions: SearchUiActions,
    private val analytics: AnalyticsService,
    searchConfiguration: SearchConfiguration
) : SearchModel<SearchPerson>(
        providersManager, searchUiActions, searchBaseView, database, resources, logger, searchConfiguration
    ) {

    /**
     * Stays null until a page with items arrives, and after that holds the provider of the last
     * non-empty page; while it is null, item taps and onDetach do nothing.
     */
    private var searchProvider: SearchProvider? = null

    init {
        // Page size for the first request only; later requests send a page token instead of a
        // count.
        resultCount = resources.getInteger(R.integer.search_ui_result_most_used_tags_page_count)
    }

    internal companion object {
        const val TAG = "MostUsedPersonModel"
        const val startPageIndex = 0

        /**
         * Reads the private fragment for code outside the instance and returns null when the model
         * was built without one.
         */
        fun getFragment(mostUsedPersonModel: MostUsedPersonModel): SearchViewExtras? {
            return mostUsedPersonModel.fragment
        }
    }

    fun setSearchProvider(provider: SearchProvider?) {
        searchProvider = provider
    }

    override fun loadSearchResults(
        searchProvider: SearchProvider,
        query: SearchQuery,
        result: SearchListPresenter<SearchPerson>,
        loadingListener: SearchErrorListener,
        clearSelection: Boolean
    ) {
        // Set for the length of the request and cleared in both onResponse and onFailure.
        isFavouriteOnly = true
        logger.debug(TAG, ">>> loadMoreItems")
        // With no token, SearchParam gets (resultCount, null) and the first page is fetched; with
        // a stored token it gets (null, token). For example, a cleared call sends (resultCount,
        // null), and if the reply's next page is "p2" the following call sends (null, "p2").
        if (clearSelection) {
            searchText = null
        }
        searchProvider.searchPersons(
            query,
            SearchParam(
                (if (searchText == null) {
                    resultCount
                } else {
                    null
                }), searchText
            ),
            object : ResultCallback<SearchPersonsResult> {
                override fun onResponse(response: SearchPersonsResult) {
                    isFavouriteOnly = false
                    result.refresh()
                    logger.debug(TAG, "<<< loadMoreItems, response = %b", response.isEmpty())
                    if (!response.isEmpty()) {
                        setSearchProvider(searchProvider)
                        // A fresh load ends action mode, replaces the list and drops the
                        // selection, while a follow-up page only appends.
                        if (clearSelection) {
                            (getFragment(this@MostUsedPersonModel) as BaseSearchResultFragment<*>?)?.finishActionMode()
                            result.setItems(response.getContent().items)
                            resetSelection()
                        } else {
                            result.addItems(response.getContent().items)
                        }
                        // A null next page marks the last page, so no loading row is shown and the
                        // next call starts over from the first page.
                        searchText = response.getNextPage()
                        logger.debug(TAG, "loadMoreItems, nextPage = %s", searchText)
                        if (searchText != null) {
                            result.showLoading()
                        }
                    }
                    // Runs for empty responses too, so the listener always hears the end of a
                    // successful call.
                    loadingListener.onFinished()
                }

                // searchText is left as it was, so calling again requests the same page.
                override fun onFailure(t: Throwable) {
                    logger.error(TAG, "loadMoreItems, onFailure", t)
                    isFavouriteOnly = false
                    result.refresh()
                    loadingListener.onFinished()
                }
            }
        )
    }

    override fun onSectionItemsChanged(
        items: ArrayList<SearchPerson>,
        position: Int,
        section: Section?
    ) {
        // Taps made before any non-empty page has loaded are ignored.
        val provider = searchProvider ?: return

        searchBaseView.showSearchResult(
            SearchPersonQuery(
                provider.getId(),
                items[position]
            )
        )
    }

    /**
     * Adds the item to the selection as a side effect, skipping duplicates, and enters selection
     * mode unless select-all was requested; every item is reported selectable.
     */
    override fun isItemSelectable(item: SearchPerson): Boolean {
        if (!isSelectAllRequested) {
            fragment?.startSelectionMode()
        }
        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
        }
        return true
    }

    override fun onSearchCleared() {
        // Reports the current selection count to the fragment after marking select-all as
        // requested.
        setSelectAllRequested()
        fragment?.onPositionSelected(selectedItems.size)
    }

    override fun onCustomAction(
        itemId: Int,
        query: SearchQuery,
        name: String,
        activity: FragmentActivity?,
        items: List<SearchPerson>?
    ): Boolean {
        // Only the select-content action is handled here; any other id returns false and is left
        // to the caller.
        if (itemId == R.id.search_ui_select_content) {
            fragment?.startSelectionMode()
            setSelectAllRequested()
            fragment?.onPositionSelected(0)
            return true
        }
        return false
    }

    override fun refreshView() {
        searchBaseView.refreshScreen()
    }

    override fun mergePersons(isSelectionMode: Boolean) {
        trackMergeStep("Initiated")
        var dialogFragment: MergePeopleDialogFragment? = null
        var dialog: MergePeopleDialog? = null

        // In selection mode the person with the highest occurrence count is kept. Otherwise, fewer
        // than two named persons gives a plain confirm dialog, and two or more gives a name
        // picker.
        if (isSelectionMode) {
            dialog = fragment?.showMergePeopleDialog()
            dialog?.positiveListener = { mergeMostUsedPerson() }
            dialog?.cancelListener = { trackMergeStep("Cancelled") }
        } else {
            // Must run before mergeSelectedPerson gets a position, because that position indexes
            // this list; reading it earlier throws, since it is lateinit.
            namedPersons =
                selectedItems.filter { it.name.isNotEmpty() } as ArrayList<SearchPerson>
            val namedPersonsNames = namedPersons.map {
                it.name
            } as ArrayList<String>
            // For example, three selected persons with one name give a size of 1, so the plain
            // dialog appears and the first named person is kept.
            if (namedPersonsNames.size < 2) {
                dialog = fragment?.showMergePeopleDialog()
                dialog?.positiveListener = { mergeSelectedPerson(null) }
                dialog?.cancelListener = { trackMergeStep("Cancelled") }
            } else {
                dialogFragment = fragment?.let {
                    val mergeDialogFragment = MergePeopleDialogFragment()
                    val mergePeopleDialogBundle = Bundle().apply {
                        putStringArray("namedPersonsNames", namedPersonsNames.toTypedArray())
                    }
                    mergeDialogFragment.arguments = mergePeopleDialogBundle

                    val fragmentManager = it.fragmentManager
                    // The picker is shown only when the fragment has a manager, but its callback
                    // is wired in either case.
                    if (fragmentManager != null) {
                        mergeDialogFragment.show(fragmentManager, "MergePeopleWithPersonsSelectorDialogTag")
                    }
                    mergeDialogFragment
                }
                dialogFragment?.onNameSelected = {
                    mergeSelectedPerson(it)
                }
            }
        }
    }

    override fun onFinishActionMode() {
        fragment?.finishActionMode()
    }

    /**
     * Opens the people album for the remembered provider, using the empty-state strings and image;
     * with no provider nothing is shown.
     */
    override fun onDetach() {
        searchProvider?.let {
            val query = SearchQuery(it.getId(), 0, "", resources.getString(R.string.tagging_album_people_title))
            val resourceIds = SearchResourceIds(
                R.string.tagging_album_people_empty_title,
                R.string.tagging_album_people_empty_text,
                R.drawable.search_ui_asset_emptystate_people
            )
            val analyticsSource = resources.getString(R.string.tagging_album_analytics_source_search_entry)
            searchBaseView.showPeopleAlbum(query, resourceIds, analyticsSource)
        }
    }

    private lateinit var namedPersons: ArrayList<SearchPerson>

    /**
     * Logs the step together with the current selection size; "Initiated" is sent when merging
     * starts and "Cancelled" from the dialogs.
     */
    fun trackMergeStep(step: String) {
        val attributes = ArrayMap<String, String>()
        attributes["Step"] = step
        attributes["Number of People Selected"] = selectedItems.size.toString()
        analytics.logEventWithAttributes(R.string.event_search_merge_people_step, attributes)
    }

    fun mergeMostUsedPerson() {
        // Starts from the first selected person, so the selection must not be empty.
        var id = selectedItems[0].id
        var occurenceCount = selectedItems[0].occurenceCount

        logger.debug(TAG, "id = $id occurenceCount = $occurenceCount")
        for (person in selectedItems) {
            logger.debug(TAG, "id = ${person.id} occurenceCount = ${person.occurenceCount}")
            // The strict comparison keeps the earliest of equal counts; counts 5, 9, 9 keep the
            // second person.
            if (person.occurenceCount > occurenceCount) {
                id = person.id
                occurenceCount = person.occurenceCount
            }
        }
        val otherPersonIds = getOtherPersonIds(id)
        startMergePersons(id, otherPersonIds)
    }

    fun mergeSelectedPerson(position: Int?) {
        // A given position indexes namedPersons, not selectedItems.
        val id = position?.let {
            namedPersons[it].id
        } ?: run {
            // Without a chosen position, keep the first selected person that has a name
            for (person in selectedItems) {
                if (!person.name.isNullOrBlank()) {
                    return@run person.id
                }
            }
            // Used when no selected person has a non-blank name.
            selectedItems[0].id
        }
        val otherPersonIds = getOtherPersonIds(id)
        startMergePersons(id, otherPersonIds)
    }

    /**
     * Collects every selected id except the kept one, including any repeat of the kept id.
     */
    private fun getOtherPersonIds(excludedId: String): ArrayList<String> {
        val otherPersonIds = ArrayList<String>()
        for (item in selectedItems) {
            if (item.id != excludedId) {
                otherPersonIds.add(item.id)
            }
        }
        return otherPersonIds
    }

    private fun startMergePersons(selectedPersonId: String, otherPersonIds: ArrayList<String>) {
        logger.debug(
            TAG,
            "Calling mergePersons(%s, %s, <Callback>)", selectedPersonId, otherPersonIds)
        // The dialog is dismissed in both callbacks below.
        val progressFragment: ProgressDialogFragment = searchBaseView.showProgressDialog()
        searchProvider?.mergePersons(selectedPersonId, otherPersonIds, object : ResultCallback<SearchErrorCodeResult> {

            // On success the toast is shown, the screen is refreshed and action mode is closed.
            override fun onResponse(data: SearchErrorCodeResult) {
                progressFragment.dismiss()
                searchBaseView.showToast(resources.getString(R.string.search_ui_people_merged_successfully))
                searchBaseView.refreshScreen()
                fragment?.finishActionMode()
            }

            // On failure the error message goes into the toast and action mode stays open with the
            // selection intact.
            override fun onFailure(error: Throwable) {
                progressFragment.dismiss()
                searchBaseView.showToast(resources.getString(R.string.search_ui_people_merge_failure, error.message))
            }
        })
    }
}
