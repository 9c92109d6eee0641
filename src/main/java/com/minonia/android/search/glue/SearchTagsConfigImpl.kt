/*
 * Exposes three most-used-tags values from app config as a search page model: the excluded values
 * as items, the results count as count, and the minimum occurrences as offset.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.search.ui.models.SearchPageModel

class SearchTagsConfigImpl(private val apiConfigManager: AppConfig) : SearchPageModel {

    override fun getItems(): List<String> =
        this.apiConfigManager.mostUsedTagsExcludedValues2

    override fun getCount(): Int =
        this.apiConfigManager.mostUsedTagsResultsCount2

    override fun getOffset(): Int =
        this.apiConfigManager.mostUsedTagsMinimumOccurences2
}
