package com.minonia.nab.vox.sync.engine.parser;

public final class SyncMap {
    public MapEntry[] mappings;
    public int count;

    public TextPair localDb;
    public TextPair remoteDb;
}
