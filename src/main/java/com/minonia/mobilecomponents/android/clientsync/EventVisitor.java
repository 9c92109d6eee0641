/*
 * Listener action that reports a successful sync, carrying two ids, a flag and a tag to
 * onSyncSucceeded.
 */
package com.minonia.mobilecomponents.android.clientsync;

public final class EventVisitor implements SyncAdapterHelper.ListenerAction {
    public final long primaryId;
    public final long secondaryId;
    public final Boolean flag;
    public final String tag;

    @Override // com.minonia.mobilecomponents.android.clientsync.SyncAdapterHelper.ListenerAction
    public final void accept(SyncAdapterHelper.SyncListener listener) {
        // Unboxing means flag must be non-null, or dispatch throws a NullPointerException.
        boolean flag = this.flag.booleanValue();
        listener.onSyncSucceeded(this.primaryId, this.secondaryId, flag, this.tag);
    }

    public EventVisitor(long primaryId, long secondaryId, Boolean flag, String tag) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.flag = flag;
        this.tag = tag;
    }
}
