/*
 * Holds fetched playlists keyed by 1-based page number and answers index lookups through
 * callbacks. A lookup maps the index to a page and a position within it. When that page is
 * missing, it refetches the stored query through PlaylistService with cacheDuration, replaces its
 * pages and count with the result, and retries the lookup once.
 */
package com.minonia.mobilecomponents.android.playlist.models

import com.minonia.mobilecomponents.android.playlist.PlaylistException
import com.minonia.mobilecomponents.android.playlist.PlaylistService

class PlaylistPager(
        private val playlistService: PlaylistService,
        pages: LinkedHashMap<Int, List<Playlist>>,
        totalCount: Int,
        private val cacheDuration: Long,
        val query: FetchParams
) {
    /**
     * A value of 0 sends every index to page 1 in getItem, and getItemFromPage then rejects every
     * lookup.
     */
    var itemsPerPage: Int = 50
    var pages: Map<Int, List<Playlist>> = pages
    var totalCount: Int = totalCount

    fun getItem(completion: (Playlist?, Throwable?) -> Unit, index: Int) {

        // An index equal to totalCount passes this check; it is rejected later only if its
        // position is beyond the page's list.
        if (index > totalCount) {
            completion(null, PlaylistException(PlaylistException.ERR_ILLEGAL))
            return
        } else {
            // With 50 per page, index 120 gives page 1 + 2 = 3 and position 120 % 50 = 20.
            val page = 1 + (if (this.itemsPerPage == 0) 0 else index / this.itemsPerPage)
            if (this.pages.containsKey(page)) {
                this.getItemFromPage(index, page, completion)
            } else {
                // On a missing page the whole query is fetched again; if the fetch fails, its error
                // is passed on; if the result is otherwise null, the old pages and count are kept
                // and the lookup is retried, so the caller still gets a single callback.
                playlistService.fetchPlaylists(
                        query,
                        cacheDuration
                ) { result, error ->
                    if (result == null && error != null) {
                        completion(null, error)
                        return@fetchPlaylists
                    }
                    // A non-null result replaces the whole page map rather than merging it into
                    // the old one.
                    this@PlaylistPager.pages = result?.pages ?: this@PlaylistPager.pages
                    this@PlaylistPager.totalCount = result?.totalCount ?: this@PlaylistPager.totalCount
                    // If the refetched pages still lack this page, the retry reports ERR_ILLEGAL.
                    this@PlaylistPager.getItemFromPage(index, page, completion)
                }
            }
        }
    }

    /**
     * Reads the item at index % itemsPerPage from the given page. It reports ERR_ILLEGAL when the
     * page size is not positive, the page is absent, or the position is past the page's last item.
     * A negative position is read as position 0.
     */
    private fun getItemFromPage(index: Int, page: Int, completion: (Playlist?, Throwable?) -> Unit) {
        if (this.itemsPerPage > 0) {
            val playlistPageItems: List<Playlist>?
            val pageIndex = index % this.itemsPerPage
            if (this.pages.containsKey(page)) {
                playlistPageItems = this.pages[page]
                val unwrapStartIndex = if (pageIndex <= 0) 0 else pageIndex
                if (unwrapStartIndex < (playlistPageItems?.size ?: 0)) {
                    completion(playlistPageItems?.get(unwrapStartIndex), null)
                    return
                }
            }
        }
        completion(null, PlaylistException(PlaylistException.ERR_ILLEGAL))
    }

    /**
     * Creates pagers from fetched page data, supplying the service from the factory's
     * implementation.
     */
    interface PlaylistPagerFactory {
        fun create(pages: LinkedHashMap<Int, List<Playlist>>, totalCount: Int, cacheDuration: Long, query: FetchParams): PlaylistPager
    }
}
