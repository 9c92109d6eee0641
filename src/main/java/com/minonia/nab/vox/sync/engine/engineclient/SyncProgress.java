package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The progress of one database's sync: the item in transfer, the counts of items sent, deleted
 * and failed, and the bytes transferred.
 */
public class SyncProgress {

    public String itemId;

    public String itemName;

    public int currentCount;

    public int totalCount;

    public int deletedCount;

    public int errorCount;

    public long currentSize;

    public long transferredBytes;

    /**
     * Clears the progress for a new sync.
     */
    public void reset() {
        itemId = null;
        itemName = null;
        currentCount = 0;
        totalCount = 0;
        deletedCount = 0;
        errorCount = 0;
        currentSize = 0L;
        transferredBytes = 0L;
    }
}
