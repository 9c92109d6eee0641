/*
 * Groups one item's meta, DataCommand fields, source, target and parent TextPairs, raw bytes,
 * anchor and hasMore flag.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class SyncItem {

    public MetaInfo2 meta;
    public DataCommand[] fields;
    public TextPair source;
    public TextPair target;
    public TextPair sourceParent;
    public TextPair targetParent;
    public byte[] data;
    public DeviceInfo anchor;
    public boolean hasMore;
}
