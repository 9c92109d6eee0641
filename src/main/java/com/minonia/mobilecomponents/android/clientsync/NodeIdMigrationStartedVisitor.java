package com.minonia.mobilecomponents.android.clientsync;

/**
 * Action that tells a listener the node id migration started.
 */
public final class NodeIdMigrationStartedVisitor implements SyncAdapterHelper.ListenerAction {
    @Override // com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper.ListenerAction
    public final void accept(SyncAdapterHelper.SyncListener listener) {
        listener.nodeIdMigrationStarted();
    }
}
