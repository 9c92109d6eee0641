/*
 * Works out which section title the sticky header should show for the current scroll position, and
 * returns a title only when the section changes. It takes the layout manager and adapter from
 * StickyHeaderScrollListener once, at construction. On each call where both are non-null, it asks
 * the listener for the scroll direction; if either is null, it always returns null.
 */
package com.bridato.syncdrive.android.ui.stickyheader;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter;
import com.bridato.syncdrive.android.ui.gui.widget.AllSectionLayoutManager;
import com.minonia.android.util.Logger2;

public final class StickyHeaderFetcher {

    private Logger2 log;
    private StickyHeaderScrollListener scrollListener;
    SectionedGridAdapter adapter;
    AllSectionLayoutManager layoutManager;
    /**
     * Starts at -1 so the first non-negative section position always counts as a change.
     */
    int lastSectionPosition = -1;
    int sectionedPosition = 0;

    StickyHeaderFetcher(Logger2 log, StickyHeaderScrollListener scrollListener) {
        this.log = log;
        this.scrollListener = scrollListener;
        layoutManager = scrollListener.getLayoutManager();
        adapter = scrollListener.getRecyclerViewAdapter();
    }

    public final String fetchStickyHeaderTitle() {
        LinearLayoutManager linearLayoutManager = layoutManager;
        if (linearLayoutManager != null && adapter != null) {
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            if (scrollListener.isScrollingDown()) {
                // scrolling down: only switch section when its header is the first visible item
                if (adapter
                        .isSectionHeader(firstVisibleItem)) {
                    sectionedPosition = firstVisibleItem;
                }
            } else {
                // otherwise use the start of the section holding the first visible item
                sectionedPosition = adapter.findSectionStart(firstVisibleItem);
            }
            // Repeat calls within one section return null. For example, scrolling up with item 7
            // first visible in a section that starts at 5 gives 5, returns that section's title
            // and stores 5. The next call in the same section returns null.
            if (sectionedPosition >= 0 && sectionedPosition != lastSectionPosition) {
                lastSectionPosition = sectionedPosition;
                log.d("a", "fetchStickyHeader - sectionedPosition : %d ", sectionedPosition);
                CharSequence sectionTitle = adapter.getSectionTitle(
                        sectionedPosition);
                log.d("a", "title: %s ", sectionTitle);
                return sectionTitle != null ? ((String) sectionTitle).toString() : null;
            }
        }
        return null;
    }
}
