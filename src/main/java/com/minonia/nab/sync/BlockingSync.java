package com.minonia.nab.sync;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility class that allows accessing a {@link SyncService2} in blocking mode.
 *
 */
public final class BlockingSync {

    /**
     * The static method will put a caller in a block until the
     * {@link LastSyncStatus last sync status} is returned or the wait times out.
     * @param syncManager The {@link SyncService2 sync service}.
     * @param syncAccount The selected synchronization account.
     * @return the {@link LastSyncStatus last sync status}.
     */
    public static LastSyncStatus getLastSyncInformation(SyncService2 syncManager, final String syncAccount) {
        final LastSyncStatus[] result = {null};
        // True means still waiting; the callback flips it so a reply that comes early skips the
        // wait.
        final AtomicBoolean finished = new AtomicBoolean(true);
        syncManager.retrieveLastSyncInformation(new LastSyncCallback() {
            @Override
            public final void onSyncInformation(LastSyncStatus syncInfo) {
                // The value is written before the lock and seen by the waiter after it takes the
                // same monitor.
                result[0] = syncInfo;
                synchronized (result) {
                    finished.compareAndSet(true, false);
                    result.notifyAll();
                }
            }
        });
        awaitResult(result, finished);
        // Null when no status arrives within the timeout.
        return result[0];
    }

    /**
     * The static method will put a caller in a block until the
     * pending count is returned or the wait times out.
     * @param syncManager The {@link SyncService2 sync service}.
     * @param syncAccount The selected synchronization account.
     * @return -1 if no result arrived, otherwise the pending count.
     */
    public static int getPendingCount(SyncService2 syncManager, final String syncAccount) {
        // Stays at -1 when no count arrives within the timeout.
        final int[] pendingCount = {-1};
        final AtomicBoolean finished = new AtomicBoolean(true);
        syncManager.retrievePendingContacts(new IntResultCallback() {
            @Override
            public final void onResult(int count) {
                pendingCount[0] = count;
                synchronized (pendingCount) {
                    finished.compareAndSet(true, false);
                    pendingCount.notifyAll();
                }
            }
        }, syncAccount);
        // Must not run on the main thread if the result is posted there, or it always times out.
        awaitResult(pendingCount, finished);
        return pendingCount[0];
    }

    /**
     * Method puts a caller to a
     * {@link Object#wait wait mode} until a result is received or 3 seconds pass.
     * @param result the received result.
     * @param finished whether the caller is still waiting.
     */
    static void awaitResult(Object result, AtomicBoolean finished) {
        try {
            synchronized (result) {
                // Checked under the lock so that a notify sent before the wait is not lost.
                if(finished.get()) {
                    // Waits at most 3000 ms; a spurious wakeup returns early with no result.
                    result.wait(3000L);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Throwable e) {
            // Just ignore
        }
    }
}
