package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * A change queued for the next message: the item, the command type, the change key and information.
 */
public class PendingChange {

    public String itemId;

    public int commandType;

    public String changeKey;

    public String changeInfo;
}
