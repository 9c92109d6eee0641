package com.minonia.nab.sync;

import java.util.Date;
import java.util.Locale;

/**
 * The object keeps information about local contact synchronization.
 *
 */
public final class LastSyncStatus {
    private int status;
    /**
     * A value of -1 means unknown, as used in the sync-unavailable reply.
     */
    private long lastSuccessSyncTime;
    private int syncedItemCount;
    private int totalItemCount;
    private int pendingItemCount;

    /**
     * Create a new instance of the class.
     * @param status The synchronization status.
     * @param lastSuccessSyncTime The last successful synchronization time.
     * @param syncedItemCount The synced item count.
     * @param totalItemCount The total item count.
     * @param pendingItemCount The pending item count.
     */
    public LastSyncStatus(int status, long lastSuccessSyncTime, int syncedItemCount, int totalItemCount, int pendingItemCount) {
        this.status = status;
        this.lastSuccessSyncTime = lastSuccessSyncTime;
        this.syncedItemCount = syncedItemCount;
        this.totalItemCount = totalItemCount;
        this.pendingItemCount = pendingItemCount;
    }

    /**
     * Returns last sync successfully done time in milliseconds.
     * @return the last sync successfully time in milliseconds.
     */
    public final long getLastSuccessSyncTime() {
        return lastSuccessSyncTime;
    }

    /**
     * Returns a number of remaining contacts to be synced.
     * @return a number of remaining contacts to be synced.
     */
    public final int getPendingItemCount() {
        return pendingItemCount;
    }

    /**
     * Returns the total item count.
     * @return the total item count.
     */
    public final int getTotalItemCount() {
        return totalItemCount;
    }

    @Override
    public final String toString() {
        // This local value is never used by the string built below.
        Locale locale = Locale.ROOT;
        // Uses the default time zone; -1 is shown as the moment just before the epoch.
        String mLastSuccessSyncTime = new Date(lastSuccessSyncTime).toString();
        return "[" + "LastSyncStatus = " + status + ", " +
                "LastSuccessSyncTime = " + mLastSuccessSyncTime + ", " +
                "SyncedItemCount = " + syncedItemCount + ", " +
                "TotalItemCount = " + totalItemCount + ", " +
                "PendingItemCount=" + pendingItemCount + "]";
    }
}
