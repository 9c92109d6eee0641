/*
 * Loads one page for FolderItemPagingSource. A total count of -1 selects loadPageResult, any other
 * count goes to loadPageWithTotal, and any exception becomes LoadResult.Error.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import androidx.paging.PagingSource
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

internal fun FolderItemPagingSource.loadPage(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, FolderItem> {
    val totalCount = this.totalCount.get()
    return try {
        totalCount.run {
            if (this == -1) {
                return@run loadPageResult(params)
            }
            loadPageWithTotal(params, totalCount)
        }
    } catch (e: Exception) {
        PagingSource.LoadResult.Error(e)
    }
}
