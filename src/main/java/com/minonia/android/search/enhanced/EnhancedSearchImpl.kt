/*
 * Sends search requests through the configured API and hands each reply to a callback that reports
 * to a listener. Suggestion calls are kept so they can be cancelled or checked for cancellation,
 * while category-search calls, which add date and page filters, are not kept. Both callbacks use
 * createException for failed responses.
 */
package com.minonia.android.search.enhanced

import com.minonia.android.search.api.enhanced.EnhancedSearchListener
import com.minonia.android.search.api.enhanced.SearchCategory
import com.minonia.android.search.enhanced.api.errors.ErrorList
import com.minonia.android.search.enhanced.api.exceptions.EnhancedSearchException
import com.minonia.android.search.enhanced.api.model.EnhancedSearchSuggestion
import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel
import com.minonia.android.search.ui.models.SuggestionModel
import com.minonia.android.util.Logger2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Response

const val __CLASSNAME__ = "EnhancedSearchImpl"

/** Implementation of the search client API. */
class EnhancedSearchImpl(
    internal val log: Logger2,
    private val configuration: EnhancedSearchConfiguration
) : EnhancedSearchListener {

    override fun search(term: String, categories: List<Number>?, count: Int?, listener: SuggestionModel.EnhancedSearchResultListener?) {
        log.debug(__CLASSNAME__, "getSuggestions(term = $term, filteredTerms = null, categories = $categories, count = $count, fuzziness = null $listener)")

        // Null categories stay null, so the request carries no category filter.
        val categoryList = categories?.let { joinCategories(categories) }

        val call = configuration.api.getSuggestions(
                headers = configuration.headers,
                users = configuration.userUid,
                term = term,
                skip = null,
                categories = categoryList,
                count = count,
                fuzziness = null,
                acceptLanguage = configuration.locale
        )
        // Only the latest suggestions call is kept, and a new search replaces the reference
        // without cancelling the previous call.
        suggestionsCall = call
        // The call may be null, in which case nothing is enqueued and the listener is never
        // notified.
        call?.enqueue(EnhancedSearchSuggestionCallback(this, listener))
    }

    companion object {
        /**
         * Converts each number with toLong, so 2.7 becomes 2, then maps it through
         * SearchCategory.toSearchString and joins the results with commas in list order. For
         * example, two categories give the first string, a comma, then the second.
         */
        fun joinCategories(categories: List<Number>): String {
            val sb = StringBuilder()
            categories.forEach { category ->
                val categoryInt = category.toLong()
                if (sb.isNotEmpty()) {
                    sb.append(',')
                }
                sb.append(SearchCategory.toSearchString(categoryInt))
            }
            return sb.toString()
        }
    }

    private var suggestionsCall: Call<Array<EnhancedSearchSuggestion>>? = null

    override fun clearResults() {
        log.info(__CLASSNAME__, "cancelGetSuggestionsCall")
        suggestionsCall?.cancel()
    }

    override fun searchWithCategories(
            term: String,
            categories: List<Number>?,
            dates: Pair<Date, Date?>?,
            count: Int?,
            page: Int?,
            listener: EnhancedSearchCategoriesModel.CategoriesListener?
    ) {
        log.debug(__CLASSNAME__, "search($term, $listener)")
        val categoryList = categories?.let { joinCategories(it) }
        // Creation date as "start", or "start_end" when the end falls on another day
        val creationDate = dates?.let { (startDate, endDate) ->
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The picker's dates are UTC based, so the days are read in UTC, not the local zone.
            format.timeZone = TimeZone.getTimeZone("UTC")
            val start = format.format(startDate)
            if (endDate == null) {
                start
            } else {
                val end = format.format(endDate)
                // If both dates fall on the same UTC day, only that day is sent. Otherwise both
                // are joined with an underscore, as yyyy-MM-dd_yyyy-MM-dd.
                if (start != end) "${start}_$end" else start
            }
        }
        configuration.api.search(
                headers = configuration.headers,
                users = configuration.userUid,
                term = term,
                categories = categoryList,
                creationDate = creationDate,
                count = count,
                page = page,
                acceptLanguage = configuration.locale
        ).enqueue(EnhancedSearchCategoryCallback(this, listener))
    }

    /**
     * Returns the cancelled state of the stored suggestions call, and false when no suggestions
     * call has been made yet.
     */
    override fun isSearching(): Boolean =
        suggestionsCall?.let {
            log.info(__CLASSNAME__, "isGetSuggestionsCallCancelled(${it.isCanceled})")
            it.isCanceled
        } ?: run {
            log.info(__CLASSNAME__, "isGetSuggestionsCallCancelled(false)")
            false
        }

    /**
     * Parses the error body as JSON into an ErrorList with the configured Gson and wraps it with
     * the HTTP code and message. If parsing fails, that exception is returned rather than thrown,
     * and a response with no error body gives a plain "Unknown error".
     */
    fun createException(response: Response<*>): Exception {
        response.errorBody()?.run {
            return try {
                // string() reads the whole error body, which can be consumed only once.
                val errors = configuration.gson.fromJson(string(), ErrorList::class.java)
                EnhancedSearchException(response.code(), response.message(), errors)
            } catch (e: Exception) {
                e
            }
        }

        return Exception("Unknown error")
    }
}
