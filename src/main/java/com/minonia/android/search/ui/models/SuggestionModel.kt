/*
 * Fetches search suggestions for a term and keeps the latest set. fetchSuggestions clears earlier
 * results, then queries the search API with the supported categories when suggestions are enabled,
 * or with no category list otherwise, capped at the configured maximum. An answer is used only if
 * the API is no longer searching. setSuggestionPresenter must be called first for results to be
 * shown, though they are stored either way.
 */
package com.minonia.android.search.ui.models

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter
import com.minonia.android.search.api.configurations.SearchConfiguration
import com.minonia.android.search.api.enhanced.EnhancedSearchListener
import com.minonia.android.search.api.enhanced.EnhancedSearchType
import com.minonia.android.search.api.enhanced.SearchCategory
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2

public class SuggestionModel(
    private val searchApi: EnhancedSearchListener,
    private val searchConfiguration: SearchConfiguration,
    val log: Logger2
) {
    /**
     * Receives the suggestions a search returned, or the failure that ended it.
     */
    interface EnhancedSearchResultListener : ResultCallback<Array<EnhancedSearchType?>>


    private var suggestionPresenter: ModelViewPresenter? = null
    var suggestions: Array<EnhancedSearchType?> = arrayOf()
        private set

    fun fetchSuggestions(term: String) {
        searchApi.clearResults()
        searchApi.search(
            term,
            if (searchConfiguration.isSuggestionsEnabled) SearchCategory.SUPPORTED_CATEGORY_LIST else null,
            searchConfiguration.maxResults,
            object : EnhancedSearchResultListener {
                override fun onResponse(resultMarks: Array<EnhancedSearchType?>) {
                    log.b("SuggestionModel", "getSuggestions, response ${resultMarks.contentToString()}")
                    log.b("SuggestionModel", "Number of suggestions " + resultMarks.size)
                    if (!searchApi.isSearching) {
                        // The presenter gets the suggestions without null entries, while
                        // suggestions keeps the array as received, nulls included.
                        suggestionPresenter?.showSearchResults(resultMarks.filterNotNull().toTypedArray())
                        suggestions = resultMarks
                    }
                }

                // A failure is only logged; the previous suggestions stay unchanged.
                override fun onFailure(t: Throwable) {
                    log.a("SuggestionModel", "getSuggestions, onFailure", t)
                }
            }
    )
    }

    /**
     * @param suggestionPresenter the presenter to be set
     */
    fun setSuggestionPresenter(suggestionPresenter: ModelViewPresenter) {
        this.suggestionPresenter = suggestionPresenter
    }

    val isSearchEnabled: Boolean
        get() = searchConfiguration.isOfflineSearchEnabled
}
