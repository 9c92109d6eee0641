package com.bridato.syncdrive.android.ui.stickyheader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter;
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment;
import com.bridato.syncdrive.android.ui.scrollingscrubber.ScrollingScrubberView;
import com.minonia.android.util.Logger2;

/**
 * Keeps the sticky header of the sectioned list showing the title of the section that the first
 * visible row belongs to, as the list scrolls.
 */
public final class StickyHeaderHandler extends RecyclerView.OnScrollListener {

    private static final String TAG = "StickyHeaderHandler";

    private AllSectionFragment fragment;
    private final Logger2 log;
    private ScrollingScrubberView listView;

    public StickyHeaderHandler(AllSectionFragment fragment, Logger2 log, ScrollingScrubberView listView) {
        this.fragment = fragment;
        this.log = log;
        this.listView = listView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        update();
    }

    /** Shows the title of the section holding the first visible row, or hides the header. */
    public void update() {
        AllSectionFragment host = fragment;
        if (host == null || listView == null) {
            return;
        }
        SectionedGridAdapter adapter = host.sectionAdapter;
        int position = listView.findFirstVisibleItemPosition();
        if (adapter == null || position < 0 || adapter.getItemCount() == 0) {
            host.hideStickyHeader();
            return;
        }
        CharSequence title = adapter.getSectionTitle(adapter.findSectionStart(position));
        log.d(TAG, "update, position: %d, title: %s", position, title);
        if (title == null) {
            host.hideStickyHeader();
        } else {
            host.updateStickyHeader(title.toString());
        }
    }

    /** Drops the fragment and list it reports to; later scroll events do nothing. */
    public void release() {
        fragment = null;
        listView = null;
    }
}
