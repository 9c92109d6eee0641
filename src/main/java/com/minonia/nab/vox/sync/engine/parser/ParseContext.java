package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

/**
 * Holds the mutable state for a single parse or serialization operation.
 */
public final class ParseContext {
    /**
     * Each field is per-operation state, so one context should not be shared between concurrent
     * parses.
     */
    public int index;
    /**
     * Stays null until a caller sets it. Only the two buffers are filled in by the constructor.
     */
    public SyncItem[] tokens;
    public int count;

    public String text;
    public String label;
    protected Logger2 context;

    public TextPair primaryBuffer, secondaryBuffer;

    /**
     * Both buffers are created here, so they start out non-null even if the logger passed in is
     * null.
     */
    public ParseContext(Logger2 context) {
        this.context = context;
        primaryBuffer = new TextPair();
        secondaryBuffer = new TextPair();
    }
}
