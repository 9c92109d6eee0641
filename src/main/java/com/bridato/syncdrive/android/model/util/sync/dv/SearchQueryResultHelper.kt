package com.bridato.syncdrive.android.model.util.sync.dv

/**
 * Keeps the stored results of the last search query per feature; clearSearchQuery forgets the one
 * stored for the given feature id.
 */
interface SearchQueryResultHelper {
    fun clearSearchQuery(featureId: Int)
}
