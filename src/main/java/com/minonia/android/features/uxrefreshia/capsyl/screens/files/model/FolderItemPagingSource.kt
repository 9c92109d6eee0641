/*
 * Connects a PagedFolderItemList to the AndroidX Paging library. load switches to the default
 * dispatcher, reads the list's total count, records it and tells the listener whether the list is
 * empty. It then leaves page slicing to FolderItemPagingUtil. Any exception becomes a
 * LoadResult.Error rather than escaping.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.PagedFolderItemList
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class FolderItemPagingSource(
    private val paginatedFolderItemSource: PagedFolderItemList,
    private val emptyStateListener: (Boolean) -> Unit,
    private val coroutineContextProvider: DispatcherProvider,
    private val folderItemPagingUtil: FolderItemPagingUtil,
) : PagingSource<Int, FolderItem>() {
    /**
     * Holds -1 until the first load finishes, so readers can tell "not loaded yet" apart from an
     * empty list.
     */
    val totalCount = AtomicInteger(-1)

    override fun getRefreshKey(state: PagingState<Int, FolderItem>): Int? {
        // Centers the refresh on the anchor: with an anchor of 50 and a page size of 20 the key is
        // 40, while an anchor of 5 clamps to 0; no anchor gives null.
        return state.anchorPosition?.let { anchorPosition ->
            max(0, anchorPosition - (state.config.pageSize / 2))
        }
    }

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, FolderItem> {
        return withContext(coroutineContextProvider.defaultDispatcher) {
            try {
                loadPageResult(params)
            } catch (e: Exception) {
                PagingSource.LoadResult.Error(e)
            }
        }
    }

    fun loadPageResult(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult.Page<Int, FolderItem> {
        // Reading the count on every load keeps totalCount and the empty-state signal in step with
        // the underlying list.
        val count = paginatedFolderItemSource.count.also { totalCount.set(it) } // total expected
        emptyStateListener.invoke(count == 0)
        return folderItemPagingUtil.toLoadResult(params, paginatedFolderItemSource, count)
    }

    fun loadPageWithTotal(params: PagingSource.LoadParams<Int>, totalCount: Int): PagingSource.LoadResult<Int, FolderItem> {
        // Uses the caller's count without updating totalCount or the listener; the range is read
        // even when the result is thrown away as invalid.
        val result = folderItemPagingUtil.toLoadResult(params, paginatedFolderItemSource, totalCount)
        // If this source was invalidated, force the paging library to start from scratch
        return if (invalid) {
            folderItemPagingUtil.INVALID_RESULT
        } else {
            result
        }
    }

    /**
     * The dispatcher provider and the paging util are supplied by the implementation, so callers
     * give only the list and the listener.
     */
    interface Factory {
        fun create(paginatedFolderItemSource: PagedFolderItemList, emptyStateListener: (Boolean) -> Unit): FolderItemPagingSource
    }
}
