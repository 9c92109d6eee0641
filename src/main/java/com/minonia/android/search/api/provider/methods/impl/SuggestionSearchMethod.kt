/*
 * Names the search method "Suggestion" and carries the selected item's position, which defaults to
 * 0.
 */
package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

class SuggestionSearchMethod(val itemSelectedPosition: Int = 0) : SearchMethod {
    override fun getMethodName(): String = "Suggestion"
}
