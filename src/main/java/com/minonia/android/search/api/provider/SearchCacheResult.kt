/*
 * A search result whose items are cache entries from one provider.
 */
package com.minonia.android.search.api.provider

abstract class SearchCacheResult(provider: SearchProvider) : SearchResult<SearchCacheItem>(provider)
