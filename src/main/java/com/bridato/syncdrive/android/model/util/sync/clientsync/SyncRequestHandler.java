/*
 * Makes one DATA_CHANGED sync request tagged with a random id and turns its outcome into a call on
 * a SyncStateListener, with a timeout. requestSync asks the VaultSyncManager to sync. If the
 * manager accepts, it registers this object as a listener and posts a timeout runnable on the
 * Handler. A success carrying the same id reports onSyncResumed, a failure reports onSyncPaused,
 * and a timeout reports onSyncFinished. After a cancel, the success and timeout paths no longer
 * report.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.util.sync.SyncStateListener;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;

import java.util.UUID;

public final class SyncRequestHandler implements VaultSyncManager.SyncStateListener {
    private final SyncStateListener callback;
    private final Handler handler;
    private final com.minonia.android.util.Logger2 logger;
    /**
     * A success is reported only when its id equals this one, so successes from other sync
     * requests are ignored.
     */
    private String requestId;
    /**
     * Success, timeout and cancel set this flag. Once it is set, further successes are ignored and
     * requestSync throws.
     */
    private boolean syncCompleted;
    private boolean syncRequested;
    private final VaultSyncManager syncManager;
    private final long timeoutMillis;
    private final String tag = SyncRequestHandler.class.getSimpleName();
    /**
     * The runnable is posted only after the manager accepts the request.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            SyncRequestHandler.handleTimeout(SyncRequestHandler.this);
        }
    };

    public interface SyncRequestHandlerFactory {
        SyncRequestHandler create(SyncStateListener callback, long timeoutMillis);
    }

    public SyncRequestHandler(final VaultSyncManager syncManager, final Handler handler, final com.minonia.android.util.Logger2 logger, @NonNull final SyncStateListener callback, final long timeoutMillis) {
        this.syncManager = syncManager;
        this.handler = handler;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
        this.logger = logger;
    }

    static void handleTimeout(final SyncRequestHandler syncRequestHandler) {
        syncRequestHandler.syncManager.removeSyncListenerAsync(syncRequestHandler);
        // Marking the request completed makes any later success for this request id get ignored.
        syncRequestHandler.syncCompleted = true;
        syncRequestHandler.callback.onSyncFinished();
    }

    public final void requestSync() {
        // A handler serves a single request. A rejected request leaves both flags false and can be
        // retried, but a second call after acceptance or completion throws.
        if (!this.syncRequested && !this.syncCompleted) {
            // The id is set before calling sync, so it is non-null once the listener is
            // registered.
            this.requestId = UUID.randomUUID().toString();
            this.syncRequested = this.syncManager.sync(RequestSyncType.DATA_CHANGED, this.requestId);
            this.logger.debug(this.tag, "sync requested with requestId : %s", this.requestId);
            if (this.syncRequested) {
                this.logger.debug(this.tag, "onSyncRequested ,addOnVaultSyncedListener ");
                this.syncManager.addSyncListenerAsync(this);
                this.handler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
            }
            return;
        }
        throw new IllegalStateException();
    }

    /**
     * The sync manager accepted the request.
     */
    public final boolean isStarted() {
        return this.syncRequested;
    }

    /**
     * Stops waiting for the requested sync: no result is reported any more.
     */
    public final void cancel() {
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.syncCompleted = true;
        this.syncManager.removeSyncListenerAsync(this);
    }

    @Override
    public final void onSyncFailed() {
        this.logger.debug(this.tag, "onSyncFailed", new Object[0]);
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.callback.onSyncPaused();
        this.syncManager.removeSyncListenerAsync(this);
    }

    @Override
    public final void onSyncStarted() {
        this.logger.debug(this.tag, "onSyncStarted", new Object[0]);
        // The null token clears every pending callback and message on this handler, including the
        // timeout, so a sync that has started is not cut off by it.
        this.handler.removeCallbacksAndMessages((Object)null);
    }

    @Override
    public final void onSyncSucceed(final boolean b, final String s) {
        this.logger.debug(this.tag, "onSyncSucceed requestId : %s", s);
        // The completed check also blocks a success that comes after a timeout or cancel.
        if (!this.syncCompleted && this.requestId.equals(s)) {
            this.logger.debug(this.tag, "onSyncSucceed calling listener.onCompleted()");
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.syncCompleted = true;
            this.callback.onSyncResumed();
            this.syncManager.removeSyncListenerAsync(this);
        }
    }
}
