/*
 * Holds parallel arrays of media cursors and their Uris and picks the cursor whose next row has
 * the newest date_added value. getLatestCursor peeks one row ahead in each cursor and records the
 * winner's position. getLatestUri then uses that position to return the matching Uri, so it is
 * only meaningful after a getLatestCursor call. getTotalCount sums row counts over the non-null
 * cursors.
 */
package com.minonia.mobilecomponents.android.assetscanner.container;

import android.database.Cursor;
import android.net.Uri;

import com.minonia.android.util.Logger2;

public final class LatestItemsContainer {
    /**
     * Position of the cursor chosen by the last getLatestCursor call, or -1 when none was chosen.
     * It is 0 before any call.
     */
    private int latestIndex;
    private final Cursor[] cursors;
    private final Uri[] uris;
    private final Logger2 logger;

    public LatestItemsContainer(Logger2 logger, Cursor[] cursors, Uri[] uris) {
        this.logger = logger;
        this.cursors = cursors;
        this.uris = uris;
    }

    public final int getTotalCount() {
        int total = 0;
        Cursor[] allCursors;
        int length = (allCursors = this.cursors).length;

        for (int i = 0; i < length; ++i) {
            Cursor cursor = allCursors[i];
            if (cursor != null) {
                total += cursor.getCount();
            }
        }

        return total;
    }

    public final Cursor getLatestCursor() {
        // Reset first so that getLatestUri reports nothing when no cursor wins.
        this.latestIndex = -1;
        if (this.cursors.length == 0) {
            return null;
        } else if (1 == cursors.length) {
            // A single cursor is returned without peeking, even if it is null or exhausted.
            latestIndex = 0;
            return cursors[0];
        } else {
            long[] timestamps = new long[this.cursors.length];
            int i = 0;

            int index;
            // Peek at the next row of each cursor to read its date without moving it
            for (int idx = 0; i < this.cursors.length; ++i) {
                Cursor c = cursors[i];
                // Null or exhausted cursors, and rows lacking date_added, leave their timestamp at
                // 0.
                if (c != null && c.moveToNext()) {
                    index = c.getColumnIndex("date_added");
                    if (-1 < index) {
                        timestamps[idx] = c.getLong(index);
                    } else {
                        this.logger.debug("LatestItemsContainer", "can't find DATE_ADDED column");
                    }

                    // Step back so the row read here is still the next one the caller's moveToNext
                    // returns.
                    c.moveToPrevious();
                }

                ++idx;
            }

            index = -1;
            long t = 0L;
            i = 0;

            for (int count = timestamps.length; i < count; ++i) {
                long timestamp = timestamps[i];
                // Strict greater-than means a 0 timestamp never wins and ties go to the earlier
                // cursor. For example, {100, 300, 300} picks index 1, and {0, 0} returns null.
                if (timestamp > t) {
                    t = timestamp;
                    index = i;
                }
            }

            latestIndex = index;
            if (-1 < index) {
                this.logger.debug("LatestItemsContainer", "latestIndex: %d", index);
                return this.cursors[index];
            } else {
                return null;
            }
        }
    }

    public final Cursor[] getCursors() {
        return this.cursors;
    }

    public final Uri getLatestUri() {
        if (-1 < this.latestIndex) {
            // Indexes uris with the cursor position, so uris must be at least as long as cursors.
            return this.uris[this.latestIndex];
        } else {
            this.logger.warn("LatestItemsContainer", "mLatestIndex: %d is not valid", this.latestIndex);
            return null;
        }
    }
}
