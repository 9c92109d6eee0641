/*
 * Listener action that, when applied to a SyncListener, calls only onSyncStarted, passing no data.
 */
package com.minonia.mobilecomponents.android.clientsync;

public final class StepAVisitor implements SyncAdapterHelper.ListenerAction {
    @Override // com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper.ListenerAction
    public final void accept(SyncAdapterHelper.SyncListener listener) {
        listener.onSyncStarted();
    }
}
