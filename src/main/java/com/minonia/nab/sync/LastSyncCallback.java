package com.minonia.nab.sync;

/**
 * The interface that is implemented by the object returning
 * {@link LastSyncStatus local last sync status}.
 *
 */
public interface LastSyncCallback {

    /**
     * The method returns the last
     * {@link LastSyncStatus status of local synchronization}.
     * @param result The {@link LastSyncStatus status of local synchronization}.
     */
    void onSyncInformation(LastSyncStatus result);
}
