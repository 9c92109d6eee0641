package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Observes the state of a database's sync engine.
 */
public interface SyncStateObserver {
}
