/*
 * Holds one list of result items of any type.
 */
package com.minonia.android.search.api.provider

open class SearchResultContent<T> (val items: List<T>)
