/*
 * Name/value pair, set once in the constructor, used as a query parameter and, in RequestBuilder,
 * as an extra header; the value is exposed as Object.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.model;

public final class RequestParam {

    private String name;
    private String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final Object getValue() {
        return value;
    }

    
}
