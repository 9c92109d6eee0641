/*
 * Holds a source and a target TextPair, both of which the constructor creates non-null.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class MapEntry {

    public TextPair source;
    public TextPair target;

    public MapEntry() {
        super();
        this.source = new TextPair();
        this.target = new TextPair();
    }

}
