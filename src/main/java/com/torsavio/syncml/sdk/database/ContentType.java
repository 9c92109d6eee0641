package com.torsavio.syncml.sdk.database;

/**
 * A MIME type a database stores, with its version, e.g. text/x-vcard 2.1.
 */
public class ContentType {

    private final String type;

    private final String version;

    public ContentType(String type, String version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
