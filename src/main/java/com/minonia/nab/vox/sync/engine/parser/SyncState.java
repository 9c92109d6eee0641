/*
 * Tracks a header, the last tag, an anchor pair, a depth and two flags.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class SyncState {

    public DeviceInfo header;
    public String lastTag;
    public TextPair anchor;
    public int depth;
    public boolean isStarted;
    public boolean noResponse;

    /**
     * header and anchor start non-null and isStarted starts false, while lastTag stays null and
     * depth stays zero.
     */
    public SyncState() {
        super();
        this.header = new DeviceInfo();
        this.anchor = new TextPair();
        this.isStarted = false;
    }

}
