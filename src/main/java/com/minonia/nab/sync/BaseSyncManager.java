package com.minonia.nab.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;
import com.minonia.nab.sync.ContactContentObserver.ContactChangeListener;
import com.minonia.nab.vox.service.NabSyncService;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class of a {@link SyncService2 local sync manager}.
 *
 */
public abstract class BaseSyncManager implements SyncService2, ContactChangeListener {
    /**
     * The default status value.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Guarded by its own monitor, since it is filled from pool threads and drained in
     * flushPendingResults.
     */
    protected final ArrayList<LastSyncCallback> pendingListeners = new ArrayList<>();
    protected final ArrayList<IntResultCallback> pendingResults = new ArrayList<>();
    /**
     * Public so that LastSyncInformationTask can log through it.
     */
    public final Logger2 logger;
    // The variable that indicates there are pending contact changes that have not been synced.
    protected boolean contactsUpdated;
    protected final Context context;
    protected ContactContentObserver observer;
    // Runs tasks in the background and posts their results to the main thread.
    protected SyncDispatcher dispatcher;
    /**
     * Set while a sync is running, so that only one task at a time starts startSync.
     */
    protected AtomicBoolean processing = new AtomicBoolean();
    protected final PermissionCompat permissionChecker;

    /**
     * Creates a new instance of this sync manager.
     * @param context - the {@link Context context}.
     * @param dispatcher - the {@link SyncDispatcher sync dispatcher}.
     */
    public BaseSyncManager(Logger2 logger, Context context, SyncDispatcher dispatcher, MessageWrapper messageWrapper, PermissionCompat permissionChecker) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.logger = logger;
        this.dispatcher = dispatcher;
        Handler handler = new Handler(Looper.getMainLooper(), null);
        // Registering at once can call onContactsChanged before the subclass constructor has
        // finished.
        observer = new ContactContentObserver(handler, logger, context, permissionChecker, this);
        observer.register();
    }

    @Override
    public final void retrievePendingContacts(final IntResultCallback callback, final String syncAccount) {
        // Only the callback is logged; the syncAccount argument is not used.
        logger.debug("f", "retrievePendingContacts, pendingResult = %s", callback);
        retrieveLastSyncInformation(new LastSyncCallback() {
            @Override
            public final void onSyncInformation(LastSyncStatus result) {
                logger.debug("f", "retrievePendingContacts, onSyncInformationResult = %s", result);
                // A null status means the callback is never called, and a blocking caller then
                // waits out its timeout.
                if (result != null) {
                    int pendingItemCount = result.getPendingItemCount();
                    callback.onResult(pendingItemCount);
                }
            }
        });
    }

    @Override
    public final void retrieveItemCount(IntResultCallback callback) {
        // Runs on the caller's thread and calls the callback synchronously.
        callback.onResult(getItemCount());
    }

    @Override
    public final void free() {
        // Listeners already posted to the handler are still delivered.
        observer.unregister();
        pendingResults.clear();
        synchronized (pendingListeners) {
            pendingListeners.clear();
        }
    }

    /**
     * Queues a task that delivers the {@link LastSyncStatus last sync status} to the
     * specified {@link LastSyncCallback last sync callback}.
     * @param callback The {@link LastSyncCallback callback} that receives the result.
     */
    @Override
    public final void retrieveLastSyncInformation(LastSyncCallback callback) {
        logger.debug("f", "retrieveLastSyncInformation, lastSyncResult = %s", callback);
        // The call starts listening to data changes again if it was previously
        // unregistered to stop receiving notifications.
        observer.register();
        LastSyncInformationTask task = new LastSyncInformationTask(this, callback);
        dispatcher.execute(task);
    }

    /**
     * Returns the item count to be synchronized.
     * @return the item count.
     */
    protected abstract int getItemCount();

    /**
     * Returns the {@link LastSyncStatus synchronization information}.
     * @return The {@link LastSyncStatus synchronization information}.
     */
    protected abstract LastSyncStatus getSyncInformation();

    /**
     * Returns true if is possible to synchronize.
     * @return true if is possible to synchronize.
     */
    protected abstract boolean isSyncAvailable();

    /**
     * Posts a sync status to the main thread.
     * @param status The sync status.
     * @param requestCode The request code.
     */
    protected final void postStatus(int status, int requestCode) {
        dispatcher.sendStatus(status, requestCode);
    }

    /**
     * Posts a backup-started notification to the main thread.
     */
    protected final void postRefresh() {
        dispatcher.requestSync();
    }

    /**
     * Called after a contact synchronizing task has completed. Flushes all pending listeners and
     * sets {@link #contactsUpdated} to false unless a sync is running.
     */
    protected final void flushPendingResults() {
        // If not synchronizing - clear updated value
        if (!((NabSyncService) this).isSyncing()) {
            contactsUpdated = false;
        }
        synchronized (pendingListeners) {
            // Cleared under the list lock so that a new task cannot slip in between a reset and a
            // flush.
            processing.set(false);
            if (!pendingListeners.isEmpty()) {
                // Make a call for synchronization status just once
                LastSyncStatus result = getSyncInformation();
                for (LastSyncCallback listener : pendingListeners) {
                    if (listener != null) {
                        logger.debug("f", "readAndSendLastSyncInformation, postLastSyncInformation");
                        dispatcher.sendResult(listener, result);
                    }
                }
                // Cleared inside the lock, so listeners added after the snapshot are kept for the
                // next flush.
                pendingListeners.clear();
            }
        }
    }

    /**
     * Runs synchronously on a pool thread before the pending results are flushed.
     */
    protected abstract void startSync();

    /**
     * Marks the contacts as updated unless a sync is running.
     */
    protected final void setUpdatedContactCount() {
        // The sync state is provided by NabSyncService
        NabSyncService syncService = (NabSyncService) this;
        logger.debug("f", "setUpdatedContactCount, synchronizing = %b", syncService.isSyncing());
        // While a sync is running, changes are left unmarked and are not flagged again later.
        if (!syncService.isSyncing()) {
            contactsUpdated = true;
        }
    }

    /**
     * Marks the contacts as updated.
     */
    @Override
    public final void onContactsChanged() {
        // Runs on the main thread through the observer handler, not under the list lock.
        setUpdatedContactCount();
    }
}
