package com.minonia.nab.vox.sync.engine.parser;

/**
 * A data store announced in the device information, known by its name.
 */
public class DataStore {

    public String name;
}
