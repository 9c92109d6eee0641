/*
 * Callbacks a ClientSyncManager listener receives: a state change with a ready flag, a list of
 * cleared folders, and the manager becoming ready.
 */
package com.minonia.mobilecomponents.android.clientsync.observables;

import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;

import java.util.List;

public interface ClientSyncManagerListener {

    void onManagerStateChanged(ClientSyncManager manager, boolean ready);

    void onFoldersCleared(ClientSyncManager clientSyncManager, List value);

    void onManagerReady(ClientSyncManager clientSyncManager);
}
