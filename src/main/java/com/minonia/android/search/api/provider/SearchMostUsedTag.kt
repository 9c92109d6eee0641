/*
 * A tag name paired with its occurrence count, as returned for most-used tags.
 */
package com.minonia.android.search.api.provider

data class SearchMostUsedTag(val name: String, val occurences: Int)
