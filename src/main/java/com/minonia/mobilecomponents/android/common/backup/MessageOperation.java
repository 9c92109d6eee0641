package com.minonia.mobilecomponents.android.common.backup;

/**
 * The message backup operation that a sync run belongs to.
 */
public interface MessageOperation {

    /**
     * Stops the running operation; SyncState calls it when the user cancels the sync.
     */
    void cancel();
}
