package com.minonia.nab.vox.sync.engine.parser;

/**
 * A SyncML string value such as a LocURI.
 */
public class SyncStringField {

    public String value;
}
