/*
 * Computes and caches the vertical offset of an adapter position by packing items into rows, using
 * values read from the listener fragment. Each item's share of a row comes from itemHeight, a row
 * holds getHeaderCount() of share, and a row's height is the largest getItemViewType among its
 * items. offsetForPosition resumes from the nearest cached row start and records each new row
 * start it passes, so later calls for nearby or higher positions walk fewer items.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

import android.util.SparseIntArray;

import com.bridato.syncdrive.android.ui.gui.listeners.RecyclerPagingListener;
import com.minonia.android.util.Logger2;

public final class ScrollOffsetCache {

    protected Logger2 logger;
    ScrubberTouchListener scrubber;
    /**
     * Keys are positions that start a row, and values are the summed heights of the rows before
     * them. The search by value in ScrubberOffsetController relies on values growing with keys.
     */
    protected SparseIntArray offsets;

    /**
     * offsetForPosition uses this result as the item's share of a row; without a listener fragment
     * the share is 0.
     */
    public final int itemHeight(int position) {
        int itemHeight = 0;
        if (this.scrubber.listenerFragment != null) {
            itemHeight = ((RecyclerPagingListener) this.scrubber.listenerFragment).getPositionForId(position);
        }
        return itemHeight;
    }

    protected final int offsetForPosition(int position) {
        int candidatePosition = 0;
        int candidateValue = 0;
        if (position <= 0) {
            return 0;
        }
        int itemCount = ((RecyclerPagingListener) this.scrubber.listenerFragment).getFooterCount();
        int bufferSpace = ((RecyclerPagingListener) this.scrubber.listenerFragment).getHeaderCount();
        int height = itemHeight(position);
        SparseIntArray offsets = this.offsets;
        if (offsets.size() > 0) {
            // Find the last cached position that is not after the requested one
            int lo = 0;
            int hi = offsets.size() - 1;
            while (lo < hi) {
                // The step is half the range rounded up, so lo moves by at least one and the loop
                // always ends.
                int mid = ((hi - lo) + 1) >>> 1;
                if (offsets.keyAt(lo + mid) <= position) {
                    lo += mid;
                } else {
                    hi = lo + (mid - 1);
                }
            }
            int candidate = offsets.keyAt(lo);
            // If the first cached key already lies past position, the walk starts from position 0
            // with offset 0.
            if (candidate > position) {
                candidate = -1;
            }
            if (-1 != candidate) {
                candidatePosition = candidate;
                candidateValue = offsets.get(candidate);
            }
        }
        if (candidatePosition == position) {
            return candidateValue;
        }
        int residual = 0;
        int tallest = 0;
        int i = candidatePosition;
        while (i < position) {
            int rowWidth = itemHeight(i);
            int combined = residual + rowWidth;
            // Item i overflows the current row, so the finished row's height is added and i is
            // cached as a new row start.
            if (combined > bufferSpace) {
                candidateValue += tallest;
                offsets.put(i, candidateValue);
                tallest = 0;
            } else {
                rowWidth = combined;
            }
            tallest = Math.max(tallest, this.scrubber.listenerFragment != null ? ((RecyclerPagingListener) this.scrubber.listenerFragment).getItemViewType(i) : 0);
            // A row filled exactly ends at i, so i + 1 is cached as the next row start.
            if (rowWidth == bufferSpace) {
                candidateValue += tallest;
                try {
                    offsets.put(i + 1, candidateValue);
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.logger.error("b", "ArrayIndexOutOfBoundsException occurred in getScrollOffsetByPosition()", e);
                }
                residual = 0;
                tallest = 0;
            } else {
                residual = rowWidth;
            }
            i++;
        }
        // Example with share 1 per item, row capacity 3, every getItemViewType 100, at least six
        // items, an empty cache and position 4. The loop caches position 3 at 100 and ends with
        // residual 1, so position 4 is mid-row. The scan adds positions 4 and 5 to reach a filled
        // share of 3, and the result is 100 + 100 * 1/3 = 133.
        if (residual + height > bufferSpace) {
            candidateValue += tallest;
            offsets.put(position, candidateValue);
        } else if (residual != 0) {
            int itemsWithinOffset = residual;
            int index = position;
            while (index < itemCount && itemHeight(index) + itemsWithinOffset <= bufferSpace) {
                tallest = Math.max(tallest, this.scrubber.listenerFragment != null ? ((RecyclerPagingListener) this.scrubber.listenerFragment).getItemViewType(index) : 0);
                itemsWithinOffset += itemHeight(index);
                index++;
            }
            candidateValue = (int) (tallest * ((float) residual / itemsWithinOffset) + candidateValue);
        }
        return candidateValue;
    }
}
