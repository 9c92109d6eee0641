package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.search.ui.models.SearchPageModel

/**
 * offset holds the minimum occurrence count for most-used tags, not a paging offset.
 */
class SearchTagsConfigImpl(private val apiConfigManager: AppConfig) : SearchPageModel {

    override val items: List<String>
        get() = this.apiConfigManager.getMostUsedTagsExcludedValues()

    override val count: Int
        get() = this.apiConfigManager.getMostUsedTagsResultsCount()

    override val offset: Int
        get() = this.apiConfigManager.getMostUsedTagsMinimumOccurences()
}
