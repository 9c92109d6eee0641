/*
 * Holds one source's items, sync type, URI, display name, command id and two flags.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class SyncSource {

    public SyncItem[] items;

    public int syncType;

    public String sourceUri;

    public String displayName;
    public int cmdId;
    public boolean noResponse;
    public boolean isDone;
}
