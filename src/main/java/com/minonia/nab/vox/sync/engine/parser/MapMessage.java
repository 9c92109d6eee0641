package com.minonia.nab.vox.sync.engine.parser;

/**
 * A Map command: its id, the source and target databases and the mappings.
 */
public class MapMessage {

    public int commandId;

    public SyncStringField source;

    public SyncStringField target;

    public MapItem[] items;
}
