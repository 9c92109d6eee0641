/*
 * Holds a single string value from a response; it stays null until setValue is called.
 */
package com.bridato.syncdrive.android.model.datalayer.api.sng.resp;

public final class SngResponseValue {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
