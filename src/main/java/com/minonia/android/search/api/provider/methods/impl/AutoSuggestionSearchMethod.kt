package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

/**
 * A search started from an auto suggestion; the position is the index of the picked suggestion.
 */
data class AutoSuggestionSearchMethod(val itemSelectedPosition: Int) : SearchMethod {
    override fun getMethodName(): String = "Auto suggestion"
}
