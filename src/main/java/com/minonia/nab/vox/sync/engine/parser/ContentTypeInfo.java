package com.minonia.nab.vox.sync.engine.parser;

/**
 * A content type a data store receives or transmits, with its version.
 */
public class ContentTypeInfo {

    public String ctType;

    public String verCt;
}
