package com.minonia.mobilecomponents.android.dvtransfer.model;

/**
 * One key/value pair of an HTTP request: a header or a query variable.
 */
public class HttpElement {

    private final String key;

    private final String value;

    public HttpElement(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** The value as the text of a header or query variable. */
    public String getValueAsString() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
