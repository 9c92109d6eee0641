package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * A message of the device information exchange: its kind, depth, name and value.
 */
public class SyncMessage {

    public int kind;

    public int depth;

    public String name;

    public String value;

    public boolean hasMsgRef;
}
