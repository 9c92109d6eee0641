package com.minonia.nab.vox.sync.engine.parser;

/**
 * An outgoing command whose item may be split into chunks: its id, items, meta type and size.
 */
public class SyncCommand {

    public int commandId;

    public SyncItemEntry[] items;

    public String metaType;

    public long size;
}
