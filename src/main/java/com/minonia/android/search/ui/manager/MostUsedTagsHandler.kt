/*
 * Keeps a local table of hint tags filled from the search provider's most-used tags and hands out
 * one of them at random. requestUpdate asks the provider for getCount() tags. A response is mapped
 * to hint items and replaces the table contents with at most ten entries, while a 404
 * SearchException empties the table. Database work is launched in GlobalScope, so it outlives any
 * caller.
 */
package com.minonia.android.search.ui.manager

import android.annotation.SuppressLint
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.search.api.exceptions.SearchException
import com.minonia.android.search.api.provider.SearchMostUsedTag
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.ui.db.hint.HintDao
import com.minonia.android.search.ui.models.SearchPageModel
import com.minonia.android.search.ui.utils.MostUsedTagHintMapper
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.util.Logger2
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MostUsedTagsHandler(
    private val searchHintDao: HintDao,
    private val searchProvider: SearchProvider,
    private val searchHintConfigs: SearchPageModel,
    private val searchHintTagsCleaner: MostUsedTagHintMapper,
    private val log: Logger2,
    private val contextPool: DispatcherProvider
) {
    /**
     * An empty table yields null; otherwise one stored name is picked at random and its first
     * letter is upper-cased with the default locale.
     */
    @SuppressLint("DefaultLocale")
    fun pickRandomTag(): String? =
        searchHintDao.getAll().map {
            it.name
        }.takeIf {
            it.isNotEmpty()
        }?.random()?.capitalize(Locale.getDefault())

    private suspend fun processReceivedTags(tags: List<SearchMostUsedTag>) {
        withContext(contextPool.defaultDispatcher) {
            searchHintTagsCleaner.toHintItems(tags).run {
                // Clearing before inserting leaves only the latest batch; for example, 15 mapped
                // items become 10 stored rows.
                searchHintDao.clear()
                searchHintDao.insert(take(MAX_TAGS))
            }
        }
    }

    fun requestUpdate() {
        searchProvider.getMostUsedTags(searchHintConfigs.getCount(), object : ResultCallback<List<SearchMostUsedTag>> {
            override fun onResponse(response: List<SearchMostUsedTag>) {
                GlobalScope.launch(contextPool.mainDispatcher) {
                    processReceivedTags(response)
                }
            }

            override fun onFailure(t: Throwable) {
                // Only a 404 clears the stored hints, and every failure, including that one, is
                // logged.
                if (t is SearchException && t.code == 404) {
                    GlobalScope.launch(contextPool.defaultDispatcher) {
                        searchHintDao.clear()
                    }
                }
                log.e(logTag, "Error retrieving most used tags", t)
            }
        })
    }

    companion object {
        private const val MAX_TAGS = 10
        private const val logTag = "MostUsedTagsHandler"
    }
}
