/*
 * A base result holding one content page, a nullable next-page string and an emptiness check.
 */
package com.minonia.android.search.api.provider

abstract class SearchResult<T> (var provider: SearchProvider) {

    abstract fun getContent(): SearchResultContent<T>

    abstract fun getNextPage(): String?

    abstract fun isEmpty(): Boolean
}
