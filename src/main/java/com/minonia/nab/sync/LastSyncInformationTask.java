package com.minonia.nab.sync;

import com.minonia.nab.vox.service.NabSyncService;

/**
 * A process which is executed once a {@link BaseSyncManager#retrieveLastSyncInformation request}
 * to retrieve the status of the contact service has been made.
 *
 */
final class LastSyncInformationTask implements Runnable {
    /**
     * Runs on a dispatcher pool thread; both branches below finish with a result being posted or
     * queued.
     */
    final BaseSyncManager syncManager;
    final LastSyncCallback callback;

    /**
     * Creates a new instance of this process.
     * @param callback The {@link LastSyncCallback callback} that receives the result.
     * @param syncManager The {@link BaseSyncManager sync manager}.
     */
    LastSyncInformationTask(BaseSyncManager syncManager, LastSyncCallback callback) {
        this.syncManager = syncManager;
        this.callback = callback;
    }

    /**
     * Delivers the status of the contact synchronization service to the callback,
     * starting a sync first when contacts have changed.
     */
    @Override
    public final void run() {
        syncManager.logger.debug("f", "retrieveLastSyncInformation, run = %b", syncManager.isSyncAvailable());
        if (syncManager.isSyncAvailable()) {
            synchronized (syncManager.pendingListeners) {
                syncManager.pendingListeners.add(callback);
            }
            // Start a sync when contacts changed and none is running
            if (!((NabSyncService) syncManager).isSyncing()) {
                if (syncManager.contactsUpdated) {
                    // Only one task starts a sync; others return with their callback queued for
                    // that sync's flush.
                    if (syncManager.processing.compareAndSet(false, true)) {
                        syncManager.startSync();
                        syncManager.flushPendingResults();
                    }
                    // Returns even when this task lost the race, because its listener is already
                    // queued.
                    return;
                }
            }
            // No sync is needed, so queued listeners receive the current status at once.
            syncManager.flushPendingResults();
        } else {
            // Start a sync when contacts changed and none is running
            if (!((NabSyncService) syncManager).isSyncing()) {
                if (syncManager.contactsUpdated) {
                    // Unlike the available branch, the listener is queued only when a sync is
                    // about to start.
                    synchronized (syncManager.pendingListeners) {
                        syncManager.pendingListeners.add(callback);
                    }
                    if (syncManager.processing.compareAndSet(false, true)) {
                        syncManager.startSync();
                        syncManager.flushPendingResults();
                    }
                    return;
                }
            }
            int itemCount = syncManager.getItemCount();
            // When sync is unavailable the reply has status 0, no time or counts, and only the
            // item count as pending.
            LastSyncStatus syncStatus = new LastSyncStatus(
                    BaseSyncManager.DEFAULT_VALUE,
                    -1,
                    -1,
                    -1,
                    itemCount);
            syncManager.dispatcher.sendResult(callback, syncStatus);
        }
    }
}
