/*
 * Public holder for type, format, name and version strings.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class MetaInfo {

    public String type;
    public String format;

    public String name;
    public String version;
}
