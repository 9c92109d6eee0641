package com.minonia.nab.vox.sync.engine.parser;

/**
 * The Meta element of a SyncML command or item: type, format, size and version, the anchors, the
 * mark, the device's free memory and maximum sizes, the next nonce and EMI, and the flags for
 * shared memory, more data and deletion.
 */
public class MetaInfo2 {

    public String type;

    public String format;

    public String size;

    public String version;

    public String mark;

    public String emi;

    public String nextNonce;

    public String last;

    public String next;

    public String lastAnchor;

    public String nextAnchor;

    public String freeMem;

    public String maxMsgSize;

    public String maxObjSize;

    public String maxSize;

    public String name;

    public String value;

    public String uri;

    public String displayName;

    public boolean sharedMem;

    public boolean moreData;

    public boolean deleted;
}
