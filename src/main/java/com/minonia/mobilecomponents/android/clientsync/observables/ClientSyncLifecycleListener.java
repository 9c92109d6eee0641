/*
 * Extends the manager listener with callbacks for when a sync starts and when it stops.
 */
package com.minonia.mobilecomponents.android.clientsync.observables;

public interface ClientSyncLifecycleListener extends ClientSyncManagerListener {

    void onSyncStarted();

    void onSyncStopped();
}
