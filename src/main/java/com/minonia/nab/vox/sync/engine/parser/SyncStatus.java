package com.minonia.nab.vox.sync.engine.parser;

/**
 * A status of a command: the command it answers (type, id, message), its own id, the status
 * code, and the source and target references.
 */
public class SyncStatus {

    public int commandType;

    public int commandId;

    public int commandRef;

    public int messageRef;

    public int code;

    public String sourceRef;

    public String targetRef;
}
