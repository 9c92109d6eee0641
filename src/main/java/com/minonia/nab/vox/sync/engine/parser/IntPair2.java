package com.minonia.nab.vox.sync.engine.parser;

/**
 * A tuple of two integer values.
 */
public final class IntPair2 {

    public int first;
    public int second;

    public IntPair2(final int first, final int second) {
        this.first = first;
        this.second = second;
    }
}
