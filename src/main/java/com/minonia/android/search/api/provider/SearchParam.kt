package com.minonia.android.search.api.provider

/**
 * Paging of a search: how many items to ask for (null lets the provider decide) and the cursor of
 * the page to read (null for the first page).
 */
data class SearchParam(val count: Int?, val page: String?)
