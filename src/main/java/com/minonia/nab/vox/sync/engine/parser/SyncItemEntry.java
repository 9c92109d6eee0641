package com.minonia.nab.vox.sync.engine.parser;

/**
 * An item of an outgoing command: its source, target, source parent and target parent, its data
 * and whether more data follows.
 */
public class SyncItemEntry {

    public SyncStringField source;

    public SyncStringField target;

    public SyncStringField targetParent;

    public SyncStringField sourceParent;

    public byte[] data;

    public boolean moreData;
}
