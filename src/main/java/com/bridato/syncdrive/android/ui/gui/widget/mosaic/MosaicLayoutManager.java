/*
 * Turns the pattern's tiles into one frame per item, packed into square cells, and scrolls over
 * them with a single pixel offset. onLayoutChildren rebuilds the frames when needed, clamps the
 * offset and calls fill, and scrollVerticallyBy moves the offset and calls fill again. fill scraps
 * every child, binds views only for frames crossing the viewport, recycles the rest and reports a
 * changed visible range. Item, adapter and configuration callbacks only mark the frames stale, so
 * the work waits for the next layout.
 */
package com.bridato.syncdrive.android.ui.gui.widget.mosaic;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out as a vertically scrolling mosaic: the width is split into the pattern's
 * columns of square cells, and item n takes the pattern's tile n, placed at the first free spot
 * (row by row, left to right) where it fits. Only the items on screen have views.
 * An adapter that implements {@link OnVisibleItemsChangedListener} is told whenever the range of
 * visible items changes.
 */
public class MosaicLayoutManager extends RecyclerView.LayoutManager {

    /** Told when the first or last visible item of the mosaic changes. */
    public interface OnVisibleItemsChangedListener {
        void onVisibleItemsChanged(MosaicLayoutManager mosaicLayoutManager);
    }

    private final MosaicLayoutPattern pattern;
    /**
     * Gap in pixels between neighbouring cells, across and down; each step includes it, but a tile
     * does not end with it.
     */
    private final int spacing;
    /** Frame of each item, in content coordinates (top 0 is the top of the mosaic). */
    private final List<Rect> frames = new ArrayList<>();
    /**
     * Cleared by the item and adapter callbacks and by a configuration change; only computeFrames
     * sets it again.
     */
    private boolean framesValid;
    private int framesWidth = -1;
    /**
     * Bottom of the lowest frame, which includes the top padding but not the bottom padding.
     */
    private int contentHeight;
    private int scrollOffset;
    private int firstVisiblePosition = RecyclerView.NO_POSITION;
    private int lastVisiblePosition = RecyclerView.NO_POSITION;
    private OnVisibleItemsChangedListener visibleItemsListener;

    /**
     * @param spacing gap in pixels between neighbouring tiles
     */
    public MosaicLayoutManager(Context context, MosaicLayoutPattern pattern, int spacing) {
        this.pattern = pattern;
        this.spacing = spacing;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        visibleItemsListener = newAdapter instanceof OnVisibleItemsChangedListener
                ? (OnVisibleItemsChangedListener) newAdapter : null;
        framesValid = false;
        removeAllViews();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        framesValid = false;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        framesValid = false;
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        framesValid = false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        // An empty adapter resets everything; the range goes to NO_POSITION so the listener learns
        // that nothing is shown.
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            frames.clear();
            contentHeight = 0;
            scrollOffset = 0;
            updateVisibleRange(RecyclerView.NO_POSITION, RecyclerView.NO_POSITION);
            return;
        }
        // A width change alters the cell size, and a count mismatch would leave frames out of step
        // with the items, so either forces a recompute.
        if (!framesValid || frames.size() != itemCount || framesWidth != getWidth()) {
            computeFrames(itemCount);
        }
        // Clamped after any recompute, so shorter content does not leave the view scrolled past
        // its end: 1500 becomes 900 when the new maximum is 900.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollOffset()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        // Example: offset 100 and dy -150 give target 0 and consumed -100; returning less than dy
        // tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScrollOffset()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Before the first layout frames is empty and the call is ignored; the target top includes
        // the top padding, and the next layout clamps it.
        if (position >= 0 && position < frames.size()) {
            scrollOffset = frames.get(position).top;
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /**
     * Reloads the pattern for the new configuration; the mosaic is laid out again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        pattern.onConfigurationChanged(newConfig);
        framesValid = false;
        requestLayout();
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    public int findFirstVisibleItemPosition() {
        return firstVisiblePosition;
    }

    public int findLastVisibleItemPosition() {
        return lastVisiblePosition;
    }

    private int maxScrollOffset() {
        // Content plus bottom padding minus the view height, never below 0: content 2000, padding
        // 20 and height 800 give 1220.
        return Math.max(0, contentHeight + getPaddingBottom() - getHeight());
    }

    private void computeFrames(int itemCount) {
        frames.clear();
        framesWidth = getWidth();
        int columns = Math.max(1, pattern.getColumnCount());
        // Example: width 1000, no padding, 3 columns and spacing 10 give available 980, cell 326
        // and step 336.
        int available = getWidth() - getPaddingLeft() - getPaddingRight() - (columns - 1) * spacing;
        int cell = Math.max(0, available / columns);
        int step = cell + spacing;
        // occupied.get(row)[column] is true once a tile covers that cell.
        List<boolean[]> occupied = new ArrayList<>();
        // Rows above firstOpenRow are full; since tiles are only ever added, it only moves down
        // and the search can start there.
        int firstOpenRow = 0;
        int bottom = 0;
        for (int position = 0; position < itemCount; position++) {
            int tile = tileOf(position);
            // Spans are capped at the column count so some row always has room for the tile.
            int columnSpan = tile < 0 ? 1 : Math.min(columns, pattern.getColumnSpan(tile));
            int rowSpan = tile < 0 ? 1 : pattern.getRowSpan(tile);
            while (firstOpenRow < occupied.size() && isFull(occupied.get(firstOpenRow))) {
                firstOpenRow++;
            }
            int row = firstOpenRow;
            int column;
            // Rows past the end of occupied count as empty, so the loop stops there at the latest.
            // With tiles 2x2, 1x1, 1x1 the first covers columns 0-1 of rows 0-1, the second lands
            // at row 0, column 2, the third at row 1, column 2.
            while ((column = findColumn(occupied, row, columnSpan, rowSpan, columns)) < 0) {
                row++;
            }
            // Marks the covered cells, adding empty rows as needed, so later tiles flow around
            // this one.
            for (int r = row; r < row + rowSpan; r++) {
                boolean[] cells = rowAt(occupied, r, columns);
                for (int c = column; c < column + columnSpan; c++) {
                    cells[c] = true;
                }
            }
            int left = getPaddingLeft() + column * step;
            int top = getPaddingTop() + row * step;
            // Spans count whole steps minus one spacing, so gaps lie only between tiles: the 2x2
            // tile of the example is 662 pixels on each side.
            Rect frame = new Rect(left, top, left + columnSpan * step - spacing, top + rowSpan * step - spacing);
            frames.add(frame);
            bottom = Math.max(bottom, frame.bottom);
        }
        contentHeight = bottom;
        framesValid = true;
    }

    /** The tile of an item, or -1 for a single cell once a non-repeating pattern is used up. */
    private int tileOf(int position) {
        int tiles = pattern.getTileCount();
        if (tiles <= 0) {
            return -1;
        }
        if (pattern.isRepeating()) {
            // Example with 4 tiles: a repeating pattern gives item 5 tile 1, a non-repeating one
            // gives -1, a single cell.
            return position % tiles;
        }
        return position < tiles ? position : -1;
    }

    private static boolean isFull(boolean[] cells) {
        for (boolean cell : cells) {
            if (!cell) {
                return false;
            }
        }
        return true;
    }

    private static boolean[] rowAt(List<boolean[]> occupied, int row, int columns) {
        while (occupied.size() <= row) {
            occupied.add(new boolean[columns]);
        }
        return occupied.get(row);
    }

    /** The first column in the row where the block fits, or -1. */
    private static int findColumn(List<boolean[]> occupied, int row, int columnSpan, int rowSpan, int columns) {
        // Columns are tried from the left, only where the whole span fits, so the leftmost free
        // spot wins.
        for (int column = 0; column + columnSpan <= columns; column++) {
            boolean fits = true;
            for (int r = row; r < row + rowSpan && fits; r++) {
                if (r >= occupied.size()) {
                    break;
                }
                boolean[] cells = occupied.get(r);
                for (int c = column; c < column + columnSpan; c++) {
                    if (cells[c]) {
                        fits = false;
                        break;
                    }
                }
            }
            if (fits) {
                return column;
            }
        }
        return -1;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every child goes to the scrap first, so views still on screen are taken back from it
        // below.
        detachAndScrapAttachedViews(recycler);
        int top = scrollOffset;
        int bottom = scrollOffset + getHeight();
        int first = RecyclerView.NO_POSITION;
        int last = RecyclerView.NO_POSITION;
        Rect insets = new Rect();
        for (int position = 0; position < frames.size(); position++) {
            Rect frame = frames.get(position);
            // Every frame is checked in position order, so first and last end as the lowest and
            // highest visible positions.
            if (frame.bottom <= top || frame.top >= bottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            // Decoration insets are taken off the frame, so the view plus its decorations fills
            // the frame exactly.
            int width = Math.max(0, frame.width() - insets.left - insets.right);
            int height = Math.max(0, frame.height() - insets.top - insets.bottom);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
            if (first == RecyclerView.NO_POSITION) {
                first = position;
            }
            last = position;
        }
        // Views left in the scrap are off screen; a copy is iterated because recycling a view
        // removes it from the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        updateVisibleRange(first, last);
    }

    private void updateVisibleRange(int first, int last) {
        if (first == firstVisiblePosition && last == lastVisiblePosition) {
            return;
        }
        firstVisiblePosition = first;
        lastVisiblePosition = last;
        if (visibleItemsListener != null) {
            visibleItemsListener.onVisibleItemsChanged(this);
        }
    }
}
