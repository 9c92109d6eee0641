/*
 * Public holder pairing a location URI with its name.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class ItemLocation {

    public String locUri;
    public String locName;
}
