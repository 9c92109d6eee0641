package com.minonia.nab.vox.sync.engine.parser;

/**
 * One mapping of a Map command: the client id (source) and the server id (target).
 */
public class MapItem {

    public SyncStringField source;

    public SyncStringField target;
}
