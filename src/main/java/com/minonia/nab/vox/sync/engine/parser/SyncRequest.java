package com.minonia.nab.vox.sync.engine.parser;

/**
 * An outgoing item command (Add, Replace, Delete...): its type, the format, the total and
 * original sizes, and whether a deletion archives.
 */
public class SyncRequest extends SyncCommand {

    public int commandType;

    public String format;

    public long totalSize;

    public long originalSize;

    public boolean archive;

    public SyncRequest() {
    }

    public SyncRequest(int commandType) {
        this.commandType = commandType;
    }
}
