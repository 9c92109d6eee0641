/*
 * Turns a scrubber fraction into list scrolling through RecyclerPagingListener callbacks, using
 * ScrollOffsetCache as its model of row offsets. scrollToFraction lazily fills two values: the
 * current offset, taken from the getItemCount2 position and its view's edges, and the total
 * offset, the cached offset of the getFooterCount position. Each is computed once and again only
 * after resetPending. The method scales the total by the fraction, maps that offset back to a
 * position by inverting the cache's row packing, and then calls onItemInserted, onItemRemoved or
 * onItemMoved depending on the position and the distance moved. The constructor calls
 * resetPending, so scrubber.listenerFragment must already be set.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.gui.listeners.RecyclerPagingListener;
import com.minonia.android.util.Logger2;

public final class ScrubberOffsetController {

    private Logger2 logger;
    private ScrubberTouchListener scrubber;
    /**
     * Each flag stays true until its offset has been computed, and resetPending sets both again.
     */
    private boolean firstPositionPending;
    private boolean offsetPending;

    /**
     * -1 means not yet computed and is read as 0.
     */
    private int targetOffset = -1;
    private int currentOffset = -1;
    /**
     * Copied from hasMore at reset. It chooses the view's bottom edge over its top for the current
     * offset and flips the sign passed to onItemRemoved.
     */
    private boolean reversed;

    protected ScrollOffsetCache offsets;

    public ScrubberOffsetController(ScrubberTouchListener scrubber, Logger2 logger) {
        this.scrubber = scrubber;
        this.logger = logger;
        ScrollOffsetCache cache = new ScrollOffsetCache();
        cache.offsets = new SparseIntArray();
        cache.scrubber = scrubber;
        cache.logger = logger;
        this.offsets = cache;
        this.targetOffset = -1;
        this.currentOffset = -1;
        resetPending();
    }

    /**
     * Walks the row packing up to the getFooterCount position, which fills the cache; ScrubberTask
     * calls this from doInBackground.
     */
    protected final void refreshOffsetCache() {
        this.offsets.offsetForPosition(((RecyclerPagingListener) this.scrubber.listenerFragment).getFooterCount());
    }

    protected final void resetPending() {
        this.firstPositionPending = true;
        this.offsetPending = true;
        this.reversed = ((RecyclerPagingListener) this.scrubber.listenerFragment).hasMore();
    }

    protected final void scrollToFraction(float fraction, int itemPosition) {
        // In edit mode, or when no view is laid out at that position, the offset stays -1 and the
        // flag stays set, so the next call tries again.
        if (this.firstPositionPending) {
            int computedScrollOffset = -1;
            if (!((RecyclerPagingListener) this.scrubber.listenerFragment).isEditMode()) {
                int firstPosition = ((RecyclerPagingListener) this.scrubber.listenerFragment).getItemCount2();
                RecyclerView.LayoutManager lm = ((RecyclerPagingListener) this.scrubber.listenerFragment).getLayoutManager();
                View view = lm.findViewByPosition(firstPosition);
                if (view != null) {
                    computedScrollOffset = this.offsets.offsetForPosition(firstPosition);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    if (this.reversed) {
                        computedScrollOffset += ((lm.getDecoratedBottom(view) + lp.bottomMargin) - ((RecyclerPagingListener) this.scrubber.listenerFragment).getFirstVisiblePosition()) + ((RecyclerPagingListener) this.scrubber.listenerFragment).getLastVisiblePosition();
                    } else {
                        computedScrollOffset = (computedScrollOffset - (lm.getDecoratedTop(view) - lp.topMargin)) + ((RecyclerPagingListener) this.scrubber.listenerFragment).getColumnCount();
                    }
                }
                this.logger.debug("c", "computeScrollOffset = %d -- firstPosition = %d", Integer.valueOf(computedScrollOffset), Integer.valueOf(firstPosition));
            }
            if (-1 != computedScrollOffset) {
                this.currentOffset = computedScrollOffset;
                this.firstPositionPending = false;
            }
        }
        int previousOffset = this.currentOffset;
        if (-1 == previousOffset) {
            previousOffset = 0;
        }
        if (this.offsetPending) {
            int computedScrollOffset = -1;
            if (!((RecyclerPagingListener) this.scrubber.listenerFragment).isEditMode()) {
                // Math.max(0, ...) keeps the result above -1, so outside edit mode this always
                // clears offsetPending.
                computedScrollOffset = Math.max(0, this.offsets.offsetForPosition(((RecyclerPagingListener) this.scrubber.listenerFragment).getFooterCount()));
            }
            if (-1 != computedScrollOffset) {
                this.targetOffset = computedScrollOffset;
                this.offsetPending = false;
            }
        }
        int scrollToOffset = this.targetOffset;
        if (-1 == scrollToOffset) {
            scrollToOffset = 0;
        }
        // For example, a total offset of 2000 at fraction 0.25 gives 500.
        int desiredScrollOffset = (int) (((float) scrollToOffset) * fraction);
        ScrollOffsetCache offsetHelper = this.offsets;
        int position;
        // The rest of this block inverts ScrollOffsetCache.offsetForPosition: it finds the
        // position whose offset matches desiredScrollOffset.
        if (desiredScrollOffset <= 0) {
            position = 0;
        } else {
            int itemCount = ((RecyclerPagingListener) offsetHelper.scrubber.listenerFragment).getFooterCount();
            SparseIntArray offsets = offsetHelper.offsets;
            int startPosition = 0;
            int offsetRemaining = desiredScrollOffset;
            position = 0;
            if (offsets.size() > 0) {
                // Find the last cached position whose offset does not exceed the desired one
                int lo = 0;
                int hi = offsets.size() - 1;
                while (lo < hi) {
                    int mid = ((hi - lo) + 1) >>> 1;
                    if (offsets.valueAt(lo + mid) <= desiredScrollOffset) {
                        lo += mid;
                    } else {
                        hi = lo + (mid - 1);
                    }
                }
                int candidate = offsets.keyAt(lo);
                // If even the first cached offset exceeds the desired one, the walk starts at
                // position 0 with the full offset.
                if (offsets.valueAt(lo) > desiredScrollOffset) {
                    candidate = -1;
                }
                if (-1 != candidate) {
                    offsetRemaining = desiredScrollOffset - offsets.get(candidate);
                    position = candidate;
                    startPosition = candidate;
                }
            }
            // Walks the rows as the cache does, subtracting each finished row's height from the
            // remaining offset and moving position to the next row start. It stops before a
            // subtraction would go negative.
            if (offsetRemaining != 0) {
                int bufferSpace = ((RecyclerPagingListener) offsetHelper.scrubber.listenerFragment).getHeaderCount();
                int heightForRow = 0;
                int tallest = 0;
                int index = startPosition;
                while (index < itemCount) {
                    int itemHeight = offsetHelper.itemHeight(index);
                    heightForRow += itemHeight;
                    if (heightForRow > bufferSpace) {
                        int remaining = offsetRemaining - tallest;
                        if (remaining < 0) {
                            heightForRow -= itemHeight;
                            break;
                        }
                        position = index;
                        heightForRow = itemHeight;
                        offsetRemaining = remaining;
                        tallest = 0;
                    }
                    tallest = Math.max(tallest, offsetHelper.scrubber.listenerFragment != null ? ((RecyclerPagingListener) offsetHelper.scrubber.listenerFragment).getItemViewType(index) : 0);
                    if (heightForRow == bufferSpace) {
                        int remaining = offsetRemaining - tallest;
                        if (remaining < 0) {
                            break;
                        }
                        offsetRemaining = remaining;
                        position = index + 1;
                        heightForRow = 0;
                        tallest = 0;
                    }
                    index++;
                }
                // Spreads the leftover offset over the items of the stopping row in proportion to
                // their share. Example with share 1, row capacity 3, every height 100 and a
                // desired offset of 133: the walk stops at row start 3 with 33 left. Position 3
                // subtracts 33.3, which truncates to 0, and position 4 takes it to -33, so
                // position 4 is chosen, matching the cache's 133 for it.
                if (offsetRemaining > 0) {
                    float percentage = 0.0f;
                    int lastPosition = position;
                    while (offsetRemaining >= 0 && position < itemCount) {
                        int itemHeight = offsetHelper.itemHeight(position);
                        if (heightForRow > 0) {
                            percentage = ((float) itemHeight) / ((float) heightForRow);
                        }
                        offsetRemaining = (int) (offsetRemaining - tallest * percentage);
                        lastPosition = position++;
                    }
                    position = lastPosition;
                }
            }
        }
        // Steps back until getSpanSize reports 0 or position 0 is reached.
        while (((RecyclerPagingListener) this.offsets.scrubber.listenerFragment).getSpanSize(position) > 0 && position > 0) {
            position--;
        }
        int offsetDifference = desiredScrollOffset - previousOffset;
        int itemCount = ((RecyclerPagingListener) this.scrubber.listenerFragment).getFooterCount();
        // At item 0 it calls onItemInserted(0). At the last item, when not moving back, it calls
        // onItemInserted(last). For a move shorter than getFirstVisiblePosition minus
        // getColumnCount minus getLastVisiblePosition, it calls onItemRemoved with the offset
        // difference. Otherwise it calls onItemMoved with the position and the negated distance
        // from that position's cached offset to the desired one.
        if (itemPosition == 0) {
            ((RecyclerPagingListener) this.scrubber.listenerFragment).onItemInserted(0);
        } else if (itemCount - 1 == itemPosition && offsetDifference >= 0) {
            ((RecyclerPagingListener) this.scrubber.listenerFragment).onItemInserted(itemCount - 1);
        } else if (Math.abs(offsetDifference) < (((RecyclerPagingListener) this.scrubber.listenerFragment).getFirstVisiblePosition() - ((RecyclerPagingListener) this.scrubber.listenerFragment).getColumnCount()) - ((RecyclerPagingListener) this.scrubber.listenerFragment).getLastVisiblePosition()) {
            if (this.reversed) {
                offsetDifference = -offsetDifference;
            }
            ((RecyclerPagingListener) this.scrubber.listenerFragment).onItemRemoved(offsetDifference);
            this.logger.debug("c", "scrollTo off set = %d", Integer.valueOf(offsetDifference));
        } else {
            ((RecyclerPagingListener) this.scrubber.listenerFragment).onItemMoved(position, -(desiredScrollOffset - this.offsets.offsetForPosition(position)));
        }
        // The next call measures offsetDifference from this value; the view-based offset is read
        // again only after resetPending.
        this.currentOffset = desiredScrollOffset;
    }
}
