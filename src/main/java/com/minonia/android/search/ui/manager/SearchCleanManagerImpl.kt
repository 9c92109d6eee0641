/*
 * Empties the recent table on request. clean returns at once while the deletion runs on the
 * default dispatcher in GlobalScope, so callers get no signal when it finishes.
 */
package com.minonia.android.search.ui.manager

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.search.api.manager.SearchCleanManager
import com.minonia.android.search.ui.db.SearchDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchCleanManagerImpl(
    private val database: SearchDatabase,
    private val contextPool: DispatcherProvider

) : SearchCleanManager {

    override fun clean() {
        GlobalScope.launch(contextPool.defaultDispatcher) {
            // Clean recent table
            database.getRecentDao().clear()
        }
    }
}
