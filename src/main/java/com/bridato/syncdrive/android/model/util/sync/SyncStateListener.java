/*
 * Callbacks for three sync state changes: finished, paused and resumed.
 */
package com.bridato.syncdrive.android.model.util.sync;

public interface SyncStateListener {
    void onSyncFinished();

    void onSyncPaused();

    void onSyncResumed();
}
