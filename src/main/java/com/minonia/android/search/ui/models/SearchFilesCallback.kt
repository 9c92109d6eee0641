/*
 * Forwards a page of file search results to a paging listener, with the next-page value and a new
 * list copied from the content items.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.provider.SearchFilesResult
import com.minonia.android.search.ui.listener.SearchResultsListener
import com.minonia.android.ui.interfaces.ResultCallback

class SearchFilesCallback(private val pagingListener: SearchResultsListener) : ResultCallback<SearchFilesResult> {

    override fun onResponse(obj: SearchFilesResult?) {
        (obj as SearchFilesResult).apply {
            val sortedVideos: ArrayList<SearchFile> = ArrayList(this.getContent().items)
            pagingListener.onResults(
                this.getNextPage(),
                sortedVideos
            )
        }
    }

    /**
     * On error no results are delivered, and the listener only gets onStarted.
     */
    override fun onError(t: Throwable) {
        pagingListener.onStarted()
    }
}
