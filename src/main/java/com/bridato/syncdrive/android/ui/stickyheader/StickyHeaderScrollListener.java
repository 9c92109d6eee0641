/*
 * Feeds vertical scroll events into StickyHeaderFetcher and pushes any new section title to the
 * fragment's sticky header. The fetcher calls back into getLayoutManager, getRecyclerViewAdapter
 * and isScrollingDown, so the listener both owns the fetcher and serves it data.
 */
package com.bridato.syncdrive.android.ui.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter;
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment;
import com.bridato.syncdrive.android.ui.gui.widget.AllSectionLayoutManager;
import com.minonia.android.util.Logger2;

/**
 * Scroll listener that updates the sticky header title of an {@link AllSectionFragment} while scrolling.
 */
public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    private AllSectionFragment fragment;
    private AllSectionFragment sectionFragment;
    StickyHeaderFetcher titleHelper;
    /**
     * Holds the last dy, not a RecyclerView scroll state; a positive value means scrolling down,
     * and a zero dy triggers no update.
     */
    private int scrollState;

    public StickyHeaderScrollListener(AllSectionFragment fragment, Logger2 log, AllSectionFragment sectionFragment) {
        this.sectionFragment = sectionFragment;
        // fragment must be set before the fetcher is built below, because the fetcher's
        // constructor calls getLayoutManager and getRecyclerViewAdapter, which read it.
        this.fragment = fragment;
        sectionFragment.hideStickyHeader();
        titleHelper = new StickyHeaderFetcher(log, this);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollState = dy;
        if (scrollState != 0) {
            updateStickyHeader();
        }
    }

    /**
     * Drops the references. updateStickyHeader uses titleHelper and sectionFragment, so the
     * listener should get no scroll events after this.
     */
    public final void clear() {
        fragment = null;
        sectionFragment = null;
        titleHelper = null;
    }

    public final SectionedGridAdapter getRecyclerViewAdapter() {
        AllSectionFragment allSectionFragment = fragment;
        allSectionFragment.mLog.d(allSectionFragment.getLogTag("y"), "getRecyclerViewAdapter");
        RecyclerView recyclerView = allSectionFragment.recyclerView;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        return adapter instanceof SectionedGridAdapter ? (SectionedGridAdapter) adapter : null;
    }

    public final AllSectionLayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = fragment.getRecyclerViewLayoutManager();
        return layoutManager instanceof AllSectionLayoutManager ? (AllSectionLayoutManager) layoutManager : null;
    }

    public final boolean isScrollingDown() {
        return scrollState > 0;
    }

    public final void updateStickyHeader() {
        String titleText = titleHelper.fetchStickyHeaderTitle();
        // A null title means the section has not changed, so the header keeps its current text.
        if (titleText != null) {
            sectionFragment.updateStickyHeader(titleText);
        }
    }
}
