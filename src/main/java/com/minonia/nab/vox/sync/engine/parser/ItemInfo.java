/*
 * Carries an item's uri, name, format, size, timestamp, deletion flag and SyncItem array;
 * toSyncItem builds a new MetaInfo2 from them.
 */
package com.minonia.nab.vox.sync.engine.parser;

public class ItemInfo {

    public String uri;

    public SyncItem[] items;
    public int count;
    public long timestamp;

    public long size;
    public String format;
    public boolean isEmpty;

    public boolean deleted;

    public String displayName;

    public final MetaInfo2 toSyncItem() {
        MetaInfo2 rv = new MetaInfo2();
        rv.uri = uri;
        rv.displayName = displayName;
        rv.format = format;
        // Size is copied only when items is non-null, the first item has hasMore set, and size is
        // positive; for example, size 2048 becomes "2048".
        if (items != null && items[0].hasMore) {
            if (size > 0) {
                rv.size = Long.toString(size);
            }
            if (timestamp > 0) {
                rv.format = Long.toString(timestamp);
            }
        }
        // deleted is only ever set to true here, so a false flag leaves the new object's own value
        // untouched.
        if (deleted) {
            rv.deleted = true;
        }
        return rv;
    }
}
