/*
 * Stateless listener action whose only effect is calling onSyncPartial on the listener it is
 * given.
 */
package com.minonia.mobilecomponents.android.clientsync;

public final class StepCVisitor implements SyncAdapterHelper.ListenerAction {
    @Override // com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper.ListenerAction
    public final void accept(SyncAdapterHelper.SyncListener listener) {
        listener.onSyncPartial();
    }
}
