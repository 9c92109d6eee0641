package com.minonia.nab.vox.sync.engine.parser;

/**
 * A property of a content capability: its name and, when limited, the values it accepts.
 */
public class PropertyInfo {

    public String name;

    public String[] values;
}
