/*
 * Public holder for content type and extension arrays, plus manufacturer and model strings.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class ServerInfo {
    public String[] contentTypes;
    public String[] extensions;

    public String manufacturer;
    public String model;
}
