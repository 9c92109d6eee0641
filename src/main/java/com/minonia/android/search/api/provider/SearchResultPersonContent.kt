/*
 * Result content that adds an optional default face file to the items.
 */
package com.minonia.android.search.api.provider

class SearchResultPersonContent<T> (
    val defaultFace: SearchFile?,
    items: List<T>
) : SearchResultContent<T>(items)
