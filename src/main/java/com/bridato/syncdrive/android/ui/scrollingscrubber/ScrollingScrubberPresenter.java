package com.bridato.syncdrive.android.ui.scrollingscrubber;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.stickyheader.StickyHeaderHandler;
import com.minonia.android.util.Logger2;

import java.util.Arrays;

/**
 * Drives the scrolling scrubber of a grid list: moves the scrubber's thumb as the list scrolls,
 * scrolls the list to the matching row while the thumb is dragged, shows the scrubber while the
 * list moves and hides it again after the list has been still for a while.
 * <p>
 * The list's rows are measured by calculateScrollOffsets: a row starts at each item whose span
 * index is 0 and is as high as its highest item; the thumb's place on its track is the top of the
 * first visible row over the height the list can scroll.
 */
public final class ScrollingScrubberPresenter extends RecyclerView.OnScrollListener
        implements View.OnTouchListener {

    private static final String TAG = "ScrollingScrubberPresenter";

    /** Shows, hides and moves the scrubber. */
    private final ScrollingScrubberView scrubberView;
    /** Reports the list's layout and scrolls it. */
    private final ScrollingScrubberView listView;
    private final StickyHeaderHandler stickyHeader;
    private final Logger2 log;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long hideDelayMillis;
    private final int touchSlop;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!dragging && !released) {
                scrubberView.hideScrollingScrubber();
            }
        }
    };

    /** Adapter position at which each row starts. */
    private int[] rowStarts = new int[0];
    /** Top of each row, in pixels from the top of the list's content. */
    private int[] rowOffsets = new int[0];
    /** Row of each adapter position. */
    private int[] rowOfPosition = new int[0];
    private int contentHeight;

    private boolean dragging;
    private float dragStartY;
    private boolean multiSelectSwiping;
    private boolean released;

    public ScrollingScrubberPresenter(ScrollingScrubberView scrubberView, ScrollingScrubberView listView,
                                      StickyHeaderHandler stickyHeader, Logger2 log,
                                      ViewConfiguration viewConfiguration) {
        this.scrubberView = scrubberView;
        this.listView = listView;
        this.stickyHeader = stickyHeader;
        this.log = log;
        this.touchSlop = viewConfiguration != null ? viewConfiguration.getScaledTouchSlop() : 0;
        this.hideDelayMillis = ViewConfiguration.getScrollDefaultDelay()
                + ViewConfiguration.getScrollBarFadeDuration();
    }

    /**
     * Measures the rows of the list again; called when its items change. The content view is the
     * screen's root view, which holds both the list and the scrubber.
     */
    public void calculateScrollOffsets(View contentView) {
        if (released || listView.hasRecyclerViewPendingAdapterUpdates()) {
            return;
        }
        int count = listView.getRecyclerViewItemCount();
        int[] starts = new int[count];
        int[] offsets = new int[count];
        int[] rows = new int[count];
        int rowCount = 0;
        int top = 0;
        int rowHeight = 0;
        for (int position = 0; position < count; position++) {
            if (rowCount == 0 || listView.getSpanIndex(position) == 0) {
                top += rowHeight;
                rowHeight = 0;
                starts[rowCount] = position;
                offsets[rowCount] = top;
                rowCount++;
            }
            rowHeight = Math.max(rowHeight, listView.getItemSize(position));
            rows[position] = rowCount - 1;
        }
        rowStarts = Arrays.copyOf(starts, rowCount);
        rowOffsets = Arrays.copyOf(offsets, rowCount);
        rowOfPosition = rows;
        contentHeight = top + rowHeight;
        log.d(TAG, "calculateScrollOffsets, items: %d, rows: %d, height: %d", count, rowCount, contentHeight);
        updateScrubberPosition();
    }

    /** Moves the thumb to the place of the first visible row, unless the thumb is being dragged. */
    public void updateScrubberPosition() {
        if (released || dragging) {
            return;
        }
        int first = listView.findFirstVisibleItemPosition();
        if (first < 0 || first >= rowOfPosition.length) {
            return;
        }
        int scrollable = getScrollableHeight();
        float progress = scrollable > 0 ? Math.min(1f, rowOffsets[rowOfPosition[first]] / (float) scrollable) : 0f;
        if (listView.isRecyclerViewReverseLayout()) {
            progress = 1f - progress;
        }
        scrubberView.setScrollProgress(toThumbY(progress));
    }

    /** Shows the scrubber and keeps it shown until the list stops again. */
    public void showScrubber() {
        if (released) {
            return;
        }
        handler.removeCallbacks(hideRunnable);
        if (!scrubberView.isScrollingScrubberVisible()) {
            scrubberView.showScrollingScrubber();
        }
    }

    /** The list is being moved by a touch on it. */
    public void onScroll() {
        showScrubber();
    }

    /** The touch that moved the list has ended. */
    public void onScrollEnd() {
        scheduleHide();
    }

    public boolean isMultiSelectAndSwipingItems() {
        return multiSelectSwiping;
    }

    /** Set while a swipe over the list selects items; the list's touches then select, not scroll. */
    public void setMultiSelectSwiping(boolean swiping) {
        multiSelectSwiping = swiping;
    }

    /** Stops the pending hide and forgets the measured rows; the presenter does nothing after. */
    public void release() {
        released = true;
        dragging = false;
        handler.removeCallbacks(hideRunnable);
        rowStarts = new int[0];
        rowOffsets = new int[0];
        rowOfPosition = new int[0];
        contentHeight = 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            scheduleHide();
        } else if (!multiSelectSwiping) {
            showScrubber();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            updateScrubberPosition();
        }
    }

    /** Touches on the scrubber: dragging its thumb scrolls the list to the matching row. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (released) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getRawY();
                dragging = true;
                showScrubber();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || Math.abs(event.getRawY() - dragStartY) < touchSlop) {
                    return dragging;
                }
                // The thumb's centre follows the finger; the view's y is its place in the parent.
                float thumbTop = view.getY() + event.getY() - scrubberView.getScrubberHeight() / 2f;
                float progress = toProgress(thumbTop);
                scrubberView.setScrollProgress(toThumbY(progress));
                scrollTo(listView.isRecyclerViewReverseLayout() ? 1f - progress : progress);
                if (stickyHeader != null) {
                    stickyHeader.update();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scheduleHide();
                return true;
            default:
                return dragging;
        }
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        if (!dragging && !released) {
            handler.postDelayed(hideRunnable, hideDelayMillis);
        }
    }

    /** Scrolls the list so that the content at the given share of its scrollable height is on top. */
    private void scrollTo(float progress) {
        if (rowOffsets.length == 0) {
            return;
        }
        int target = Math.round(progress * getScrollableHeight());
        int index = Arrays.binarySearch(rowOffsets, target);
        int row = index >= 0 ? index : Math.max(0, -index - 2);
        listView.scrollToPositionWithOffset(rowStarts[row], rowOffsets[row] - target);
    }

    private int getScrollableHeight() {
        int visible = listView.getRecyclerViewHeight() - listView.getRecyclerViewPaddingTop()
                - listView.getRecyclerViewPaddingBottom();
        return Math.max(0, contentHeight - visible);
    }

    private int getTrackHeight() {
        return Math.max(0, listView.getRecyclerViewHeight() - listView.getRecyclerViewPaddingTop()
                - listView.getRecyclerViewPaddingBottom() - scrubberView.getScrubberHeight());
    }

    private float toThumbY(float progress) {
        return listView.getRecyclerViewPaddingTop() + progress * getTrackHeight();
    }

    private float toProgress(float thumbY) {
        int track = getTrackHeight();
        if (track <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (thumbY - listView.getRecyclerViewPaddingTop()) / track));
    }
}
