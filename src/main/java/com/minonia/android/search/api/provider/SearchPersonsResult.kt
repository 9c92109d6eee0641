package com.minonia.android.search.api.provider

/**
 * Defaults to the empty provider when no provider is given.
 */
abstract class SearchPersonsResult(
    provider: SearchProvider = SearchProviderEmpty.instance
) : SearchResult<SearchPerson>(provider)
