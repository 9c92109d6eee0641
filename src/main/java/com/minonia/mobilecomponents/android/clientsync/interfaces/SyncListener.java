package com.minonia.mobilecomponents.android.clientsync.interfaces;

import com.bridato.syncdrive.android.model.util.sync.clientsync.ClearCacheCallback;

/**
 * Listener that is notified with a {@link ClearCacheCallback}.
 */
public interface SyncListener {
    /**
     * Called with the clear-cache callback each time a sync event is delivered.
     */
    void onSyncEvent(ClearCacheCallback event);
}
