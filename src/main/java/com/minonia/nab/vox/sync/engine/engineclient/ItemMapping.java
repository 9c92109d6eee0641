package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The sync information of an item: its local and server ids and its content hash.
 */
public class ItemMapping {

    public String itemId;

    public String serverId;

    public long contentHash;
}
