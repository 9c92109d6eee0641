package com.minonia.nab.vox.sync.pim.api;

/**
 * A field or field value is used that the item does not support.
 */
public class UnsupportedFieldException extends RuntimeException {

    private final int field;

    public UnsupportedFieldException(String message, int field) {
        super(message);
        this.field = field;
    }

    public int getField() {
        return field;
    }
}
