package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The results of a batch sent to the server: the ids the server gave to the items, and the status
 * codes by item.
 */
public class BatchResult {

    public java.util.HashMap idMap;

    public java.util.HashMap statusMap;
}
