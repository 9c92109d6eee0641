/*
 * Adapts RecyclerView scroll callbacks to an AbsListView.OnScrollListener. onScrollStateChanged
 * maps RecyclerView states 0, 1 and 2 to idle, touch-scroll and fling before forwarding them.
 * onScrolled reads the first and last visible positions from a LinearLayoutManager or
 * MosaicLayoutManager, together with the adapter's item count, and calls onScroll only when one of
 * those three numbers has changed since the last call. In both callbacks the wrapped listener
 * receives null in place of an AbsListView.
 */
package com.bridato.syncdrive.android.ui.recyclerview;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager;

/**
 * Gap-filler that ports the small subset of {@link AbsListView.OnScrollListener}
 * to work with {@link RecyclerView}
 */
public final class AbsListScrollBridge extends RecyclerView.OnScrollListener {
    /**
     * The wrapped listener; onScroll calls and state changes are skipped when it is
     * null.
     */
    private final AbsListView.OnScrollListener mListener;
    /**
     * These hold the values from the last onScroll call. Starting at -1 makes the first onScrolled
     * call always forward, because the visible count computed there is never negative.
     */
    private int lastFirstVisible = -1;
    private int lastVisibleCount = -1;
    private int lastItemCount = -1;

    public AbsListScrollBridge(AbsListView.OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Unknown RecyclerView states are passed on as Integer.MIN_VALUE
        int absState = Integer.MIN_VALUE;
        switch (newState) {
            case 0:
                absState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
            case 1:
                absState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case 2:
                absState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
        }
        if (mListener != null) {
            mListener.onScrollStateChanged(null, absState);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mListener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager leaves all three values at zero, so onScroll reports 0, 0, 0.
        int firstVisibleItem = 0;
        int visibleItemCount = 0;
        int totalItemCount = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            firstVisibleItem = llm.findFirstVisibleItemPosition();
            // This is the distance between the last and first visible positions, so positions 3
            // through 7 give 4, not 5.
            visibleItemCount = Math.abs(firstVisibleItem - llm.findLastVisibleItemPosition());
            totalItemCount = recyclerView.getAdapter().getItemCount();
        } else if (layoutManager instanceof MosaicLayoutManager) {
            MosaicLayoutManager mlm = (MosaicLayoutManager) layoutManager;
            firstVisibleItem = mlm.findFirstVisibleItemPosition();
            visibleItemCount = Math.abs(firstVisibleItem - mlm.findLastVisibleItemPosition());
            totalItemCount = recyclerView.getAdapter().getItemCount();
        }
        // Repeated scrolls that keep the same first position, count and total do not call onScroll
        // again.
        if ((firstVisibleItem != lastFirstVisible) || visibleItemCount != lastVisibleCount
                || totalItemCount != lastItemCount) {
            mListener.onScroll(null, firstVisibleItem, visibleItemCount, totalItemCount);

            lastFirstVisible = firstVisibleItem;
            lastVisibleCount = visibleItemCount;
            lastItemCount = totalItemCount;
        }
    }
}
