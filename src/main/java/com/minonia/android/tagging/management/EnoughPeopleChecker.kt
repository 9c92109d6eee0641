/*
 * Runs a one-result person search and, once it returns anything, reports an analytics dimension
 * and sets a flag saying enough people exist. checkEnoughPeople stores the check time first and
 * then searches asynchronously. Only the success callback writes the flag and calls
 * sendEnoughPeopleAnswer. The time and the flag both live in the same private shared preferences
 * file.
 */
package com.minonia.android.tagging.management

import android.content.Context
import android.content.SharedPreferences
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.search.api.provider.SearchParam
import com.minonia.android.search.api.provider.SearchPersonsResult
import com.minonia.android.search.api.provider.SearchQuery
import com.minonia.android.tagging.search.TaggingSearchProvider
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2

class EnoughPeopleChecker(
  private val log: Logger2,
  private val analyticsService: AnalyticsService,
  private val searchProvider: TaggingSearchProvider,
  private val context: Context
) {
  fun sendEnoughPeopleAnswer() {
    analyticsService.setCustomDimension("Tag/Search - Enough People", "Yes")
  }

  fun checkEnoughPeople() {
    val currentTimeMillis = System.currentTimeMillis()
    // The time is saved before the search starts, so it is recorded even when the search fails.
    preferences.edit().putLong("tagging-management-last-check-time", currentTimeMillis).apply()
    val searchQuery = SearchQuery(R.id.tagging_search_provider_id, 0, "", "")
    searchProvider.searchPersons(searchQuery, SearchParam(1, null), object : ResultCallback<SearchPersonsResult> {

      override fun onFailure(t: Throwable) {
        log.error("TaggingCheckEnoughPeople", "Not enough people yet", t)
      }

      override fun onResponse(response: SearchPersonsResult) {
        // An empty result leaves the flag untouched, so a later check can still set it.
        if (!response.isEmpty()) {
          sendEnoughPeopleAnswer()
          preferences.edit().putBoolean("tagging-management-enough-people", true).apply()
        }
      }
    } )
  }

  val preferences: SharedPreferences
    get() = context.getSharedPreferences("tagging-management-shared-prefs", Context.MODE_PRIVATE)

}
