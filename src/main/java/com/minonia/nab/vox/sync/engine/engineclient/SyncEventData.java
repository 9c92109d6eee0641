package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The progress data of a sync event: counts, sizes and ids of the item in process, the anchor,
 * the HTTP status and what to display.
 */
public class SyncEventData {

    public int sequence;

    public int processed;

    public int total;

    public int totalCount;

    public int itemCount;

    public int sendedItem;

    public int sendedSize;

    public int size;

    public int itemSize;

    public long maxSize;

    public long nextAnchor;

    public int statusCode;

    public int httpStatusCode;

    public String itemId;

    public String itemType;

    public String displayName;

    public String display;

    public int version;

    /**
     * Clears the data for the next item.
     */
    public void reset() {
        sequence = 0;
        processed = 0;
        total = 0;
        totalCount = 0;
        itemCount = 0;
        sendedItem = 0;
        sendedSize = 0;
        size = 0;
        itemSize = 0;
        maxSize = 0L;
        nextAnchor = 0L;
        statusCode = 0;
        httpStatusCode = 0;
        itemId = null;
        itemType = null;
        displayName = null;
        display = null;
        version = 0;
    }
}
