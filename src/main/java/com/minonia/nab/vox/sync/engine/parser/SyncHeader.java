package com.minonia.nab.vox.sync.engine.parser;

/**
 * The Sync command that opens the changes of one database: its id, source and target, the number
 * of changes (-1 when unknown), the size, and whether the source is left out.
 */
public class SyncHeader {

    public int commandId;

    public SyncStringField source;

    public SyncStringField target;

    public int numberOfChanges;

    public long size;

    public boolean noSource;
}
