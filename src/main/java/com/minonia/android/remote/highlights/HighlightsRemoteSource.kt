/*
 * Fetches highlight collections from a CollectionManagerService, which is taken from the provider
 * on every call. Results arrive through the caller's callback as either a value or a throwable.
 */
package com.minonia.android.remote.highlights

import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionsResponse
import com.minonia.mobilecomponents.android.collectionmanager.network.CollectionManagerService
import dagger.internal.Provider

class HighlightsRemoteSource constructor(private val collectionManagerProvider: Provider<*>) {

    /**
     * The provider's value is cast to CollectionManagerService on each call, and any other type
     * throws ClassCastException before a request is made.
     */
    fun fetchHighlights(callback: (Collection2?, Throwable?) -> Unit, uniqueIdentifier: String) {
        (collectionManagerProvider.get() as CollectionManagerService).getCollectionItems(
                uniqueIdentifier, 0, 40, callback)
    }

    /**
     * Example: page 1 with pageSize 20 is sent as index 0, and page 0 would be sent as -1. A null
     * ids array is passed through unchanged.
     */
    fun fetchHighlightsPage(page: Int, pageSize: Int, ids: Array<String>?, callback: (CollectionsResponse?, Throwable?) -> Unit) {
        // The page number is 1-based; the service takes a zero-based index.
        (collectionManagerProvider.get() as CollectionManagerService).getCollections(ids, (page - 1), pageSize, callback)
    }
}
