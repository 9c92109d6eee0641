/*
 * Stateless listener action that tells the given SyncListener the sync was cancelled via
 * onSyncCancelled.
 */
package com.minonia.mobilecomponents.android.clientsync;

public final class StepBVisitor implements SyncAdapterHelper.ListenerAction {
    @Override // com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper.ListenerAction
    public final void accept(SyncAdapterHelper.SyncListener listener) {
        listener.onSyncCancelled();
    }
}
