/*
 * Holds the shared state and behaviour of a search results screen: the current query, the items
 * the user has selected and the select-all flags. A search looks up its provider from the query's
 * provider id through the providers manager, then passes loading to the subclass's
 * loadSearchResults. onMenuAction sends the selected items to the SearchUiActions handler. Actions
 * that open another screen record a pending action and request code, which handleActivityResult
 * later checks against the returned request code before running the follow-up. Recent search
 * strings are read from, added to and trimmed in the search database, with at most ten kept.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.ui.db.recent.TagEntry
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchPersonQuery
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.activities.SearchActivity
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.db.SearchDatabase
import com.minonia.android.search.ui.listener.SearchErrorListener
import com.minonia.android.search.ui.manager.SearchProvidersManager
import com.minonia.android.search.ui.presenters.PersonPresenter
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.search.ui.views.SearchBaseView
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
abstract class SearchModel<T : SearchBaseItem> internal constructor(
    private val searchProviderManager: SearchProvidersManager,
    val actionHandler: SearchUiActions,
    val searchBaseView: SearchBaseView,
    private val database: SearchDatabase,
    private val resources: Resources,
    val logger: Logger2,
    val searchConfiguration: SearchConfiguration
) {
    var personPresenter: PersonPresenter<T>? = null
    /**
     * Request code that handleActivityResult waits for; 0 means nothing is pending, and it is set
     * back to 0 after every matched result.
     */
    private var pendingRequestCode = 0
    /**
     * Menu action id waiting for an activity result; it picks the branch in handleActivityResult
     * and is cleared together with pendingRequestCode.
     */
    private var pendingAction = 0
    /**
     * Set by setSelectAllRequested and setAllItemsSelectedMode, and cleared only by
     * resetSelection.
     */
    var isSelectAllRequested = false
    /**
     * Only setAllItemsSelectedMode turns this on, and it also sets isSelectAllRequested;
     * resetSelection clears both.
     */
    var isAllItemsSelectedMode = false
    var resultCount = DEFAULT_VALUE
    var isFavouriteOnly = false
    /** True while a page request of this model is outstanding. */
    var isLoading = false
    var searchText: String? = null
    var currentQuery: SearchQuery? = null
    /**
     * Kept in the order items were selected, because toggling adds to the end, so last() in menu
     * actions 13 and 16 is the most recently selected item still selected.
     */
    val selectedItems = ArrayList<T>()

    /**
     * startSearch passes its caller's changed flag, while reloadSearch always passes false.
     */
    abstract fun loadSearchResults(provider: SearchProvider, query: SearchQuery,
                                   searchListPresenter: SearchListPresenter<T>, listener: SearchErrorListener,
                                   changed: Boolean)

    open fun onItemsLoaded(items: ArrayList<T>) {}
    open fun onSectionItemsChanged(items: ArrayList<T>, sortBy: Int, section: Section?) {}
    abstract fun refreshView()
    open fun getSelectionType(): Long = 0

    /**
     * The cast is unchecked and type arguments are erased, so it cannot fail here; a
     * non-SearchFile element only throws ClassCastException when a caller reads it as a
     * SearchFile.
     */
    private fun getSelectedFiles() = selectedItems as ArrayList<SearchFile>

    fun hasSelection() = selectedItems.size > 0

    fun hasMultipleSelected() = selectedItems.size > 1

    fun hasSingleSelected() = selectedItems.size == 1
    /**
     * Only null counts as no search text; an empty string does not.
     */
    fun hasNoSearchText() = searchText == null

    open fun allowsSelection() = true

    open fun isAutoSelectEnabled() = false

    /** Whether the results are narrowed to a date range; none in the base model. */
    open fun isTagFilteredByDate() = false

    /** Brings the menu items in step with the model when the options menu is prepared. */
    open fun prepareOptionsMenu() {}

    open fun onFinishActionMode() {}

    /** Merges the selected persons; does nothing by default (the people model merges). */
    open fun mergePersons(isSelectionMode: Boolean) {}

    /**
     * Called when the selection mode changes; does nothing by default.
     *
     * @param selectionMode changed selection mode.
     */
    open fun onSelectionModeChanged(selectionMode: Boolean) {}

    fun startSearch(query: SearchQuery, result: SearchListPresenter<T>,
                    loadingListener: SearchErrorListener, changed: Boolean) {
        // Stored before loading so reloadSearch can run the same query again later.
        currentQuery = query
        val provider: SearchProvider = getProvider(query)
        loadSearchResults(provider, query, result, loadingListener, changed)
    }

    /**
     * Reloads the current search query, if there is one.
     *
     * @param result presenter receiving the results.
     * @param loadingListener loading listener.
     */
    fun reloadSearch(result: SearchListPresenter<T>, loadingListener: SearchErrorListener) {
        // Runs only when a query exists, with this bound to that query; with no earlier
        // startSearch nothing is loaded.
        currentQuery?.run {
            loadSearchResults(getProvider(this), this, result, loadingListener, false)
        }
    }

    /**
     * Membership uses equals, so a second toggle of an equal item removes it, and the list never
     * holds the same item twice through this method.
     */
    fun toggleItemSelection(file: T) {
        if (selectedItems.contains(file)) {
            selectedItems.remove(file)
        } else {
            selectedItems.add(file)
        }
    }

    fun containsVideo(): Boolean {
        for (item in getSelectedFiles()) {
            // A substring test, so a type such as "video/mp4" matches; the first match returns
            // true, and an empty selection returns false.
            if (item.mimeType.contains("video")) {
                return true
            }
        }
        return false
    }

    fun isSelected(file: T) = selectedItems.contains(file)

    fun prepareSecondaryAction() {
        // Sets only the action; the request code must come separately from setPendingRequestCode,
        // or handleActivityResult will not match the result.
        pendingAction = 9
    }

    fun setPendingRequestCode(requestCode: Int) {
        pendingRequestCode = requestCode
    }

    open fun onPersonQuery(query: SearchPersonQuery, file: T, callback: (T?) -> Unit) {}

    open fun onDetach() {}

    open fun onAttach() {}

    /** A smart grid's arrow cell was clicked (ClickDispatcherA kind 4). */
    open fun handleClick() {}

    open fun onActionCompleted() {}

    open fun checkIfAllFavouritesSelected() {
        // Only the ids of the selection are sent; the handler reports through the callback whether
        // all of them are favourites, and the view's favourites menu item is updated from that
        // value.
        val searchFiles = selectedItems.mapTo(ArrayList()) { it.id }
        logger.info(TAG, "${"checkIfAllFavouritesSelected: searchFiles="}${searchFiles.size}")
        actionHandler.sortFiles(searchFiles
        ) { isAllFavouritesSelected: Boolean ->
            logger.info(TAG, "isAllFavouritesSelected=$isAllFavouritesSelected for searchBaseView=$searchBaseView")
            searchBaseView.updateFavouritesMenuItem(isAllFavouritesSelected)
        }
    }

    open fun onSearchCleared() {}

    fun resetSelection() {
        // Clears both select-all flags as well as the list, so shouldResetOnBack becomes false.
        isAllItemsSelectedMode = false
        isSelectAllRequested = false
        selectedItems.clear()
    }

    fun setSelectAllRequested() {
        isSelectAllRequested = true
    }

    /** Back leaves the all-items selection (and shows the header again) before it leaves the screen. */
    fun shouldResetOnBack() = isAllItemsSelectedMode

    // Handles the result only when it belongs to the pending request, then clears the pending state.
    fun handleActivityResult(activity: SearchActivity, requestCode: Int,
                             resultCode: Int, data: Intent?): Boolean {
        // A result for another request returns false and leaves the pending state in place.
        if (requestCode != pendingRequestCode) return false

        when (pendingAction) {
            2 -> {
                // Action 2 runs its follow-up only on RESULT_OK; the other branches run whatever
                // the result code is.
                if (resultCode == Activity.RESULT_OK) {
                    actionHandler.handleSelection(activity,
                            getSelectedFiles(), data)
                    onActionCompleted()
                }
            }
            9 -> actionHandler.handleResult(activity, resultCode,
                    data)
            6 -> {
                actionHandler.handleResult(activity, resultCode, data)
                onActionCompleted()
            }
            13 -> actionHandler.onActivityResult(activity, requestCode,
                    resultCode, data)
            10 -> {
                onActionCompleted()
                refreshView()
            }
        }
        // Cleared after every matched request code, even when no branch above matched the pending
        // action.
        pendingRequestCode = 0
        pendingAction = 0

        return true
    }

    /**
     * Each menu id forwards getSelectedFiles (or the last selected item) to the action handler.
     * Ids that open another screen save pendingAction and pendingRequestCode so
     * handleActivityResult can finish the work, and the others finish at once or through
     * callbacks.
     */
    open fun onMenuAction(activity: FragmentActivity, menuEntryId: Int, searchQuery: SearchQuery,
                          searchListPresenter: SearchListPresenter<T>?) {
        when (menuEntryId) {
            2 -> {
                pendingAction = menuEntryId
                // Selection type 1 chooses the add-to-playlist title and passes true to
                // openSearch; any other type uses the add-to-album title.
                val playlistAlbumSelection = getSelectionType() == 1L
                val actionText = if (playlistAlbumSelection) resources.getString(
                        R.string.search_ui_action_add_to_playlist) else
                    resources.getString(R.string.search_ui_action_add_to_album)
                actionHandler.openSearch(activity, actionText,
                        playlistAlbumSelection)
                // Request code 5 pairs with pendingAction 2, which handleActivityResult handles
                // only on RESULT_OK.
                pendingRequestCode = 5
            }
            1 -> {
                val selectionType = getSelectionType()
                // For types 3 and 2 the check flag is true only for type 3; any other type gets
                // suggestions tagged with the query's screen name.
                if (selectionType == 3L || selectionType == 2L) {
                    actionHandler.setChecked(getSelectedFiles(), getSelectionType() == 3L)
                } else {
                    searchQuery.let { query -> actionHandler.showSuggestions(getScreenName(query),
                            getSelectedFiles()) }
                }
                onActionCompleted()
            }
            3 -> {
                val files = getSelectedFiles()
                // The casts to SearchBaseItem only fit the callback constructors; because of
                // erasure nothing is checked at runtime, and the presenter may be null here.
                actionHandler.applyFilter(activity, files, AddFavouritesCallback(this as SearchModel<SearchBaseItem>, files,
                        searchListPresenter as SearchListPresenter<SearchBaseItem>?))
            }
            4 -> {
                actionHandler.downloadFiles(activity, getSelectedFiles())
                onActionCompleted()
            }
            6 -> {
                pendingAction = menuEntryId
                // Request code 12 and pendingAction 6 lead to handleResult followed by
                // onActionCompleted once the screen returns.
                if (getSelectionType() == 2L) {
                    actionHandler.printShopAlbum(activity, getSelectedFiles())
                } else {
                    actionHandler.viewFiles(activity, getSelectedFiles())
                }
                pendingRequestCode = 12
            }
            5 -> {
                val selectionType = getSelectionType()
                // onActionCompleted is not called here; completion is left to the callback, which
                // receives this model and the presenter, so the presenter is cast as non-null.
                if (selectionType == 3L || selectionType == 2L) {
                    actionHandler.filterResults(activity, getSelectedFiles(), getSelectionType() == 3L,
                            DeletePlaylistsCallback(this as SearchModel<SearchBaseItem>,
                                    searchListPresenter as SearchListPresenter<SearchBaseItem>))
                } else {
                    actionHandler.applySort(activity, getSelectedFiles(),
                            DeleteItemsCallback(this as SearchModel<SearchBaseItem>,
                                    searchListPresenter as SearchListPresenter<SearchBaseItem>))
                }
            }
            13 -> {
                pendingAction = menuEntryId
                pendingRequestCode = 13
                // Needs at least one selected item, since last() throws NoSuchElementException on
                // an empty list; the request code is set before the call because it is passed to
                // openFileAt.
                actionHandler.openFileAt(activity, selectedItems.last() as SearchFile, pendingRequestCode)
            }
            16 -> {
                // Needs at least one selected item, for the same reason as action 13.
                actionHandler.openFile(activity, selectedItems.last() as SearchFile)
                onActionCompleted()
            }
            7 -> {
                if (getSelectionType() == 2L) {
                    actionHandler.sharePlayList(activity, getSelectedFiles())
                } else {
                    actionHandler.playFiles(activity, getSelectedFiles(), getScreenName(searchQuery))
                }
            }
            12 -> {
                if (getSelectionType() == 2L) {
                    actionHandler.playSlideShowPlaylist(activity, getSelectedFiles())
                } else {
                    actionHandler.playSlideShow(activity, getSelectedFiles())
                }
            }
            18 -> {
                pendingAction = menuEntryId
                // Both success and failure call onActionCompleted, so the action ends whatever the
                // outcome.
                actionHandler.addToPrintAlbum(activity, getSelectedFiles(), object : ResultCallback<Int> {
                    override fun onResponse(response: Int) {
                        logger.debug(TAG, "Item added to print album")
                        onActionCompleted()
                    }

                    override fun onFailure(t: Throwable) {
                        logger.error(TAG, "Add to print album failed", t)
                        onActionCompleted()
                    }

                })
            }
            10 -> {
                pendingAction = menuEntryId
                actionHandler.makePrivate(activity, getSelectedFiles())
                // pendingAction 10 with request code 21 makes the result call onActionCompleted
                // and then refreshView.
                pendingRequestCode = 21
            }
            11 -> {
                pendingAction = menuEntryId
                actionHandler.shareFiles(activity, getSelectedFiles())
                pendingRequestCode = 14
            }
            15 -> {
                if (getSelectionType() == 3L) {
                    actionHandler.playPlaylist(activity, getSelectedFiles())
                } else {
                    actionHandler.playMusic(activity, getSelectedFiles())
                }
                onActionCompleted()
            }
        }
    }

    open fun onCustomAction(menuEntryId: Int, searchQuery: SearchQuery, action: String,
                            activity: FragmentActivity?, selectedItem: List<T>?): Boolean {
        return false
    }

    open fun isLoadMoreAvailable() = false

    open fun isItemSelectable(searchFile: T) = false

    fun goBack() {
        searchBaseView.showPreviousScreen()
    }

    fun finishActionModeIfNeeded() {
        val finishAfterDeselectAll = searchConfiguration.isFinishActionModeAfterDeselectAllEnabled
        logger.debug(TAG, "finishActionModeIfNeeded isFinishActionModeAfterDeselectAllEnabled: %b, size: %d", finishAfterDeselectAll, selectedItems.size)
        // Ends action mode only when the configuration enables it and the selection is empty.
        if (finishAfterDeselectAll && selectedItems.size == 0)  {
            onFinishActionMode()
        }
    }

    fun getRecentSearches(): List<String> {
        val all: List<String> = database.recentDao.getAll()
        // Returns a view of the first ten entries in DAO order, for example 15 stored entries give
        // indices 0 to 9, and fewer than ten are returned whole.
        return all.subList(0, Math.min(MAX_RECENT_SEARCHES, all.size))
    }

    fun saveRecentSearch(query: String) {
        // Each entry is stamped with the current time in milliseconds.
        database.recentDao.insert(TagEntry(Calendar.getInstance().timeInMillis, query))
    }

    fun trimRecentSearches(tags: List<String>) {
        // Deletes every tag past the tenth, for example 13 tags delete indices 10, 11 and 12; ten
        // or fewer delete nothing.
        if (tags.size > MAX_RECENT_SEARCHES) {
            for (i in MAX_RECENT_SEARCHES until tags.size) {
                database.recentDao.deleteTag(tags[i])
            }
        }
    }

    fun getProvider(query: SearchQuery): SearchProvider = searchProviderManager.getProviderById(query.providerId)

    fun finishWithResult(searchListPresenter: SearchListPresenter<T>?) {
        // A null presenter makes the safe call yield null, which is not true, so only a successful
        // removal goes back a screen; onActionCompleted runs in every case.
        if (searchListPresenter?.removeItems(selectedItems) == true) {
            searchBaseView.showPreviousScreen()
        }
        onActionCompleted()
    }

    fun setAllItemsSelectedMode() {
        isAllItemsSelectedMode = true
        isSelectAllRequested = true
    }

    companion object {
        private const val MAX_RECENT_SEARCHES = 10
        const val DEFAULT_VALUE = 0
        private const val GA_ALBUM_DETAIL = "Album Detail"
        private const val GA_ACTION_SEARCH = "Search"
        private const val GA_NO_SCREEN = "N/A"
        private const val TAG = "SearchModel"

        @JvmStatic
        fun getScreenName(query: SearchQuery): String {
            // Query type 2 gives "Album Detail", type 4 gives "Search" and any other type gives
            // "N/A".
            return if (query.type == 2) {
                GA_ALBUM_DETAIL
            } else if (query.type == 4) {
                GA_ACTION_SEARCH
            } else {
                GA_NO_SCREEN
            }
        }
    }
}
