/*
 * A result of files. The provider defaults to the shared empty provider.
 */
package com.minonia.android.search.api.provider

abstract class SearchFilesResult(
    provider: SearchProvider = SearchProviderEmpty.instance
) : SearchResult<SearchFile>(provider)
