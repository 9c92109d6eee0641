package com.att.halox.common.beans;

/**
 * The server environments the HaloX library can talk to; the value is how it is stored.
 */
public enum XEnv {
    NONE("NONE"), DEV("DEV"), IT("IT"), CT("CT"), ST("ST"), PREPROD("PREPROD"), PROD("PROD");

    private final String value;

    XEnv(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The environment stored as value, or null for an unknown value.
     */
    public static XEnv fromValue(String value) {
        for (XEnv env : values()) {
            if (env.value.equalsIgnoreCase(value)) {
                return env;
            }
        }
        return null;
    }
}
