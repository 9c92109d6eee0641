/*
 * Translates RecyclerView scroll callbacks into AbsListView.OnScrollListener calls. Scroll states
 * map onto the list-view states, and each movement is reduced to first visible position, visible
 * count and item count, forwarded only when one differs from the last values sent. Those three
 * last-sent fields are the only state, and the list-view argument is always passed as null.
 */
package com.bridato.syncdrive.android.ui.recyclerview;

import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the scrolling of a RecyclerView with a linear or grid layout to a list-view scroll
 * listener (such as Glide's ListPreloader), which expects the first visible position, the number
 * of visible items and the total item count.
 */
public final class PreloadScrollListener extends RecyclerView.OnScrollListener {
    private final AbsListView.OnScrollListener scrollListener;
    /**
     * Starting at -1 makes the first onScrolled call forward, because the visible count computed
     * there is never negative.
     */
    private int lastFirstVisible = -1;
    private int lastVisibleCount = -1;
    private int lastItemCount = -1;

    public PreloadScrollListener(@NonNull AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        int listViewState;
        // Any state other than dragging or settling, including idle, is reported as idle.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                listViewState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                listViewState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
                listViewState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
        }
        scrollListener.onScrollStateChanged(null, listViewState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and is handled here; any other layout
        // manager, or none, makes the call do nothing.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        // The gap between the first and last visible positions: first 10 and last 14 give 4. With
        // nothing visible both positions are RecyclerView.NO_POSITION (-1) and the count is 0.
        int visibleCount = Math.abs(firstVisible - linearLayoutManager.findLastVisibleItemPosition());
        // A missing adapter counts as an empty list.
        int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        // Only a change of the visible window is passed on.
        if (firstVisible != lastFirstVisible || visibleCount != lastVisibleCount || itemCount != lastItemCount) {
            scrollListener.onScroll(null, firstVisible, visibleCount, itemCount);
            lastFirstVisible = firstVisible;
            lastVisibleCount = visibleCount;
            lastItemCount = itemCount;
        }
    }
}
