package com.att.halox.plugin.rm.json;

/**
 * A parsed JSON value of the plugin's network layer.
 */
public abstract class JsonValue {

    /** this value as JSON text */
    public abstract String toJsonString();

    abstract Object toOrgJson();

    @Override
    public String toString() {
        return toJsonString();
    }
}
