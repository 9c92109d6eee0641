/*
 * Turns a Paging load request into one range read from a PagedFolderItemList. Keys are item
 * offsets starting at 0, not page numbers. Each Page reports how many items lie before and after
 * it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import androidx.paging.PagingSource
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList
import kotlin.math.max

class FolderItemPagingUtil {
    /**
     * One shared Invalid instance, returned by FolderItemPagingSource when its source has been
     * invalidated.
     */
    val INVALID_RESULT = PagingSource.LoadResult.Invalid<Int, FolderItem>()
    fun toLoadResult(params: PagingSource.LoadParams<Int>, paginatedFolderItemSource: PagedFolderItemList, totalCount: Int): PagingSource.LoadResult.Page<Int, FolderItem> {
        // ie. initial load (this is 0 based)
        val key = (params.key ?: 0)
        // A prepend never reads below offset 0: with key 10 and load size 30, only 10 items are
        // fetched.
        val numberToFetch = if (params is PagingSource.LoadParams.Prepend) {
            if (key < params.loadSize) key else params.loadSize
        } else {
            params.loadSize
        }
        // Prepend with key 60 and size 20 starts at 40; append starts at the key; refresh with key
        // 100, total 95 and size 30 starts at 65.
        val start = when (params) {
            is PagingSource.LoadParams.Prepend -> if (key < params.loadSize) 0 else key - params.loadSize
            is PagingSource.LoadParams.Append -> key
            is PagingSource.LoadParams.Refresh ->
                /*
                 * The key is past the end of the list, so step back to the last page
                 */
                if (key >= totalCount) max(0, totalCount - params.loadSize) else key
        }
        val items = paginatedFolderItemSource.getItemsRange(start, numberToFetch) as List<FolderItem>
        val nextKey = start + items.size
        // A next key exists only when a full page came back and items remain: start 40, 20 items,
        // total 100 gives 60, while a total of 60 gives null.
        val nextOffset = if (items.isNotEmpty() && items.size >= numberToFetch && nextKey < totalCount) {
            nextKey
        } else {
            null
        }
        // The previous key is this page's start, because a prepend reads the items just before it.
        val prevKey = if (start <= 0 || items.isEmpty()) {
            null
        } else {
            start
        }
        // itemsBefore equals start, and itemsAfter is clamped at 0 in case the total is smaller
        // than the offset reached.
        return PagingSource.LoadResult.Page(items, prevKey, nextOffset, start, max(0, totalCount - nextKey))
    }
}
