/*
 * Public mutable holder for a command's name, id, item count, items and values.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class DataCommand {
    public String cmdName;
    public String cmdId;

    public int itemCount;
    public DataItem[] items;
    public String[] values;
}
