package com.minonia.nab.vox.sync.engine.parser;

/**
 * An Alert command: its id, the alert code (sync mode), source and target, and the anchors.
 */
public class SyncAlert {

    public int commandId;

    public int code;

    public SyncStringField source;

    public SyncStringField target;

    public String lastAnchor;

    public String nextAnchor;
}
