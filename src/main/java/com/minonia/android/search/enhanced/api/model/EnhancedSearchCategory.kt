/*
 * Maps one category of a search response from JSON via Gson and exposes its name, total count and
 * items through the SearchCategory overrides.
 */
package com.minonia.android.search.enhanced.api.model

import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.enhanced.EnhancedSearchFile
import com.minonia.android.search.api.enhanced.SearchCategory

class EnhancedSearchCategory : SearchCategory() {
    @SerializedName("category")
    internal var category: String = ""

    @SerializedName("total")
    internal var totalCount = 0

    @SerializedName("items")
    internal var searchItems : List<EnhancedSearchItem> = emptyList()

    override val value: String
        get() = category

    /**
     * Computed on each read by passing the category string to fromString; categoryType returns the
     * same value.
     */
    override val type: Long
        get() = fromString(category)

    val categoryType: Long
        get() = fromString(category)

    override val items: List<EnhancedSearchFile>
        get() = searchItems

    override val total: Int
        get() = totalCount
}
