package com.minonia.nab.vox.sync.engine.parser;

/**
 * A queued change sent as a command: its type, the change key and information, and the total
 * size.
 */
public class ItemSyncCommand extends SyncCommand {

    public int commandType;

    public String changeKey;

    public String changeInfo;

    public long totalSize;

    public ItemSyncCommand() {
    }

    public ItemSyncCommand(int commandType) {
        this.commandType = commandType;
    }
}
