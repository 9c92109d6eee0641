package com.minonia.nab.vox.sync.engine.parser;

/**
 * A status of the SyncML exchange, received or to send: the command it answers (type, ids and
 * references), its status code and data, the item ids, its meta information and items.
 */
public class CommandRecord {

    public int cmd;

    public int cmdId;

    public int cmdRef;

    public int cmdType;

    public int command;

    public int msgId;

    public int msgRef;

    public int numChanges;

    public int status;

    public int statusCode;

    public Integer data;

    public String itemId;

    public String serverId;

    public String message;

    public String sourceRef;

    public String targetRef;

    public MetaInfo2 meta;

    public SyncItem[] items;
}
