package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The result of one item of a sync: its kind, the error code, its id and name.
 */
public class SyncResult2 {

    public int type;

    public int error;

    public String id;

    public String name;
}
