package com.minonia.nab.vox.sync.engine.parser;

/** Small container for two integers. */
public final class IntPair {
    /**
     * Matches the value/kind layout that findValue reads from table entries.
     */
    public int value;
    public int kind;

    /**
     * Stores both numbers exactly as given, with no range check. The fields stay public and
     * mutable after construction.
     */
    public IntPair(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
