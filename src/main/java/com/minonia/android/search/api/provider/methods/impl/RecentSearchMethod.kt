/*
 * Names the search method "Recent search" and carries the selected item's position.
 */
package com.minonia.android.search.api.provider.methods.impl

import com.minonia.android.search.api.provider.methods.SearchMethod

data class RecentSearchMethod(val itemSelectedPosition: Int) : SearchMethod {
    override fun getMethodName(): String = "Recent search"
}
