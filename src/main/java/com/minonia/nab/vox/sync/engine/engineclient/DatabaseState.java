package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The state of a database in a sync: its id, status, sync mode, the results by item, and the handler
 * of the UI to notify.
 */
public class DatabaseState {

    public int id;

    public int status;

    public int syncMode;

    public java.util.LinkedHashMap<String, SyncResult2> syncResults;

    public Object uiHandler;
}
