package com.bridato.syncdrive.android.ui.scrollingscrubber;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The screen that shows a scrolling scrubber beside its list: it shows and hides the scrubber,
 * moves its thumb, and reports the list's layout (spans, item sizes, paddings, height) from which
 * the scrubber works out the scroll position, and scrolls the list when the thumb is dragged.
 */
public interface ScrollingScrubberView {

    void hideScrollingScrubber();

    void showScrollingScrubber();

    int getScrubberHeight();

    boolean isScrollingScrubberVisible();

    /** Moves the scrubber's thumb to the given y coordinate. */
    void setScrollProgress(float yCoord);

    boolean isRecyclerViewReverseLayout();

    int findFirstVisibleItemPosition();

    void scrollToPositionWithOffset(int position, int offset);

    void scrollToRecyclerViewPosition(int position);

    void scrollByOffsetRecyclerViewPosition(int offset);

    int getLandscapeGridSpanSize();

    int getPortraitGridSpanSize();

    int getSpanCount();

    int getSpanIndex(int position);

    int getSpanSize(int position);

    /** The height in pixels of the item at the position. */
    int getItemSize(int position);

    int getRecyclerViewItemCount();

    RecyclerView.LayoutManager getRecyclerViewLayoutManager();

    int getRecyclerViewPaddingTop();

    int getRecyclerViewPaddingBottom();

    int getRecyclerViewHeight();

    boolean hasRecyclerViewPendingAdapterUpdates();
}
