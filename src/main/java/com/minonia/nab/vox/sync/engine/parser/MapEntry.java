package com.minonia.nab.vox.sync.engine.parser;

public final class MapEntry {

    public TextPair localId;
    public TextPair remoteId;

    public MapEntry() {
        super();
        this.localId = new TextPair();
        this.remoteId = new TextPair();
    }

}
