package com.minonia.nab.sync;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.g;

/**
 * Provides access to contact synchronization.
 *
 */
public interface SyncService2 {

    /**
     * Retrieves the pending contact count.
     * @param callback the {@link IntResultCallback callback}.
     * @param syncAccount The currently selected account.
     */
    void retrievePendingContacts(IntResultCallback callback, String syncAccount);

    /**
     * Retrieves the item count.
     * @param callback the {@link IntResultCallback callback}.
     */
    void retrieveItemCount(IntResultCallback callback);

    /**
     * Frees resources; in BaseSyncManager it stops contact observation and drops queued callbacks.
     */
    void free();

    /**
     * Requests {@link LastSyncStatus last sync status}.
     * @param callback The {@link LastSyncCallback callback} to be invoked.
     */
    void retrieveLastSyncInformation(LastSyncCallback callback);

    /**
     * Cancels synchronizing.
     */
    void cancelSync();

    /**
     * Returns whether the service is ready.
     * @return the readiness state.
     */
    boolean isReady();

    /**
     * Checks if pending exists
     * @param pending The pending type.
     * @return true if pending exists
     */
    boolean isItemPending(final int pending);

    /**
     * Stops a running synchronization.
     * @return true if a synchronization was running.
     */
    boolean isSynchronizing();

    /**
     * Gives access to the dispatcher that runs tasks and posts their results.
     */
    SyncDispatcher getDispatcher();

    /**
     * Handles a job.
     * @param job the job.
     */
    void handleJob(g job);
}
