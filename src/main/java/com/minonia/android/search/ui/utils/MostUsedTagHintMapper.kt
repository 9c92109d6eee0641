/*
 * Turns most-used tags into search hint entries in their input order. It keeps tags used at least
 * the configured offset times whose names are not already among the configured items.
 */
package com.minonia.android.search.ui.utils

import com.minonia.android.search.api.provider.SearchMostUsedTag
import com.minonia.android.search.ui.db.hint.SearchHintEntry
import com.minonia.android.search.ui.models.SearchPageModel

class MostUsedTagHintMapper(searchHintConfigs: SearchPageModel)
{
    private val configs = searchHintConfigs

    fun toHintItems(tags: List<SearchMostUsedTag>): ArrayList<SearchHintEntry> {
        // With offset 3, a tag with 2 occurrences is dropped and one with 3 is kept.
        val filtered = ArrayList(tags.filter { it.occurences >= configs.offset })
        // Names already present in the configured items are removed, so they are not suggested
        // twice.
        val remaining = filtered.filterNot { configs.items.contains(it.name) }
        val res = ArrayList<SearchHintEntry>(remaining.size)
        for (tag in remaining)
            res.add(SearchHintEntry(tag.name))
        return res
    }
}
