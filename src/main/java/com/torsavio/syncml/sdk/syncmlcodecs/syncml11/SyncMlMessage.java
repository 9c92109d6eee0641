package com.torsavio.syncml.sdk.syncmlcodecs.syncml11;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed SyncML message: its header (versions, session and message ids, target and source
 * URIs, response URI, maximum message size) and the commands of its body in order, with whether
 * the message is the final one of its package.
 */
public class SyncMlMessage {

    /**
     * One command of the body (Alert, Sync, Add, Replace, Delete, Map, Put, Get, Results, Status,
     * ...), with its nested commands for a Sync.
     */
    public static class Command {

        public String name;

        public String cmdId;

        public String msgRef;

        public String cmdRef;

        public String cmd;

        public String data;

        public String targetRef;

        public String sourceRef;

        public String metaType;

        public String nextAnchor;

        public String lastAnchor;

        public boolean noResp;

        public final List<Item> items = new ArrayList<>();

        public final List<Command> commands = new ArrayList<>();
    }

    /**
     * One item of a command: its target and source URIs, its type and its data.
     */
    public static class Item {

        public String targetUri;

        public String sourceUri;

        public String metaType;

        public String data;

        public boolean moreData;
    }

    public String verDtd;

    public String verProto;

    public String sessionId;

    public String msgId;

    public String targetUri;

    public String sourceUri;

    public String respUri;

    public String maxMsgSize;

    public boolean finalMessage;

    public final List<Command> commands = new ArrayList<>();
}
