/*
 * Public mutable holder for one keyed item with its value type, single value and value array.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class DataItem {
    public String key;
    public String valueType;
    public String value;
    public String[] values;
}
