package com.minonia.mobilecomponents.android.messageminder.restore;

/**
 * How many messages a restore time range holds in the cloud and how many bytes they take.
 */
public class RestoreStats {

    private final long count;

    private final long size;

    public RestoreStats(long count, long size) {
        this.count = count;
        this.size = size;
    }

    public long getCount() {
        return count;
    }

    /** Size in bytes. */
    public long getSize() {
        return size;
    }
}
