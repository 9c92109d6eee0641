package com.minonia.nab.vox.sync.engine.parser;

/**
 * The capabilities of a content type: its type and version and the properties it supports.
 */
public class ContentCapability {

    public String ctType;

    public String verCt;

    public PropertyInfo[] properties;
}
