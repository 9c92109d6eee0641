/*
 * Holds MapEntry items together with a command id and source and target pairs.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class SyncMap {
    public MapEntry[] items;
    public int cmdId;

    public TextPair source;
    public TextPair target;
}
