package com.att.halox.common.conf;

/**
 * Languages of the HaloX screens and messages.
 */
public enum CCLanguage {
    EN("en"), SP("sp");

    private final String value;

    CCLanguage(String value) {
        this.value = value;
    }

    /** the language suffix of the stored error texts */
    public String getValue() {
        return value;
    }
}
