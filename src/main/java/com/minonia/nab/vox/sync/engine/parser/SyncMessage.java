/*
 * Holds one message's server info, session and message ids, size limits, noResp flag, location
 * fields, PropertyGroup commands and status.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class SyncMessage {
    public ServerInfo serverInfo;

    public String sessionId;
    public String msgId;

    public int[] maxSize;
    public boolean noResp;

    public ItemLocation source;
    public ItemLocation target;
    public ItemLocation[] sources;
    public ItemLocation[] targets;
    public ItemLocation respUri;

    public PropertyGroup[] commands;
    public int status;
}
