package com.bridato.syncdrive.android.model.util.sync.dv

import java.util.concurrent.ConcurrentHashMap

/**
 * The stored results of the last search query of each feature, by feature id (the family share's
 * is 2); clearSearchQuery forgets the one feature's results, as the family share does when its
 * information is cleared.
 */
class SearchQueryResults : SearchQueryResultHelper {

    private val results = ConcurrentHashMap<Int, List<Any>>()

    override fun clearSearchQuery(featureId: Int) {
        results.remove(featureId)
    }
}
