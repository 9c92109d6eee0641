package com.minonia.android.search.ui.analytics

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.search.api.enhanced.EnhancedSearchType
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.search.api.provider.methods.SearchMethod
import com.minonia.android.search.api.provider.methods.impl.AutoSuggestionSearchMethod
import com.minonia.android.search.api.provider.methods.impl.RecentSearchMethod

import java.util.HashMap

class SearchAnalytics(private val analyticsService: AnalyticsService) {
    /**
     * Logs the search entry.
     *
     * @param source holds the source of entry.
     */
    fun logSearchEntry(source: String) {
        // The user segment is set even when the source is empty and no event follows.
        analyticsService.setUserSegment(R.string.screen_search_entry)
        val attributes =
            if (source.isNotEmpty()) {
                mapOf("Source" to source)
            } else {
                emptyMap()
            }
        // With an empty source nothing is logged, so an entry without a known source never reaches
        // the event.
        if (attributes.isNotEmpty()) {
            analyticsService.logEventWithAttributes(R.string.event_search_entry, attributes)
        }
    }

    /**
     * Logs the execution of a search.
     *
     * @param query holds the search criteria.
     * @param searchMethod the method for the search action.
     * @param loggedInAsWho flag passed on when building the type label.
     */
    fun logSearchExecution(query: SearchQuery, searchMethod: SearchMethod, loggedInAsWho: Boolean) {
        // The type label is built with no extra sections and a count of zero; only the query type
        // and the logged-in flag shape it.
        val attributes =
            hashMapOf(
                "Method" to searchMethod.methodName,
                "Type" to
                    ManageStorageUtils.buildSectionsLabel(
                        query.type,
                        mutableListOf(),
                        0,
                        loggedInAsWho,
                    ),
                "Search Phrase" to query.query,
            )
        // Position is added only for recent and auto suggestion methods; other methods log without
        // it.
        addPosition(attributes, searchMethod)
        analyticsService.logEventWithAttributes(R.string.event_search_execution, attributes)
    }

    /**
     * Logs a search executed from an auto suggestion.
     *
     * @param autoSuggestionSearchMethod the auto suggestion method for the search action.
     * @param type the selected suggestion and its type.
     */
    fun logSuggestionExecution(autoSuggestionSearchMethod: AutoSuggestionSearchMethod, type: EnhancedSearchType) {
        // Suggestion type codes map to labels; codes not listed here all report as "Thing".
        val typeValue =
            when (type.type) {
                11 -> "Location"
                12 -> "Person"
                21, 30, 31, 32, 33, 34 -> "Music"
                40, 41 -> "File"
                else -> "Thing"
            }

        val attributes =
            hashMapOf(
                "Method" to autoSuggestionSearchMethod.methodName,
                "Type" to typeValue,
                "Search Phrase" to type.suggestion,
            )
        addPosition(attributes, autoSuggestionSearchMethod)
        analyticsService.logEventWithAttributes(R.string.event_search_execution, attributes)
    }

    private fun addPosition(attributes: HashMap<String, String>, searchMethod: SearchMethod) {
        if (searchMethod is RecentSearchMethod) {
            // Recent search positions are shifted down by two, so a selected position of 3 logs as
            // "1".
            attributes["Position"] = (searchMethod.itemSelectedPosition - 2).toString()
        } else if (searchMethod is AutoSuggestionSearchMethod) {
            // Auto suggestion positions are logged one-based: a selected position of 0 logs as
            // "1".
            attributes["Position"] = (searchMethod.itemSelectedPosition + 1).toString()
        }
    }
}
