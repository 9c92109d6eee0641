package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Told of the events of a database's sync (event code, database id and the event's data).
 */
public interface SyncEventListener extends SyncStateObserver {

    void onSyncEvent(int event, int databaseId, Object data);
}
