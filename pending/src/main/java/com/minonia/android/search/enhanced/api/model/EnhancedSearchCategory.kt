package com.minonia.android.search.enhanced.api.model

import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.enhanced.EnhancedSearchFile
import com.minonia.android.search.api.enhanced.SearchCategory

/**
 * Gson model for one search result category, mapped from the "category", "total" and "items" JSON
 * keys.
 */
class EnhancedSearchCategory : SearchCategory() {
    @SerializedName("category")
    internal var category: String = ""

    @SerializedName("total")
    internal var total = 0

    @SerializedName("items")
    internal var items : List<EnhancedSearchItem> = emptyList()

    override fun getValue(): String = category

    /**
     * The type code is derived from the category string on every call, so it tracks later changes
     * to category.
     */
    override fun getType(): Long = fromString(category)

    val categoryType: Long
        get() = fromString(category)

    override fun getItems(): List<EnhancedSearchFile> = items

    /**
     * Total comes from the response and may exceed items.size when only part of the category is
     * returned.
     */
    override fun getTotal(): Int = total
}
