package com.minonia.nab.vox.sync.pim.api;

/**
 * A value is added to a field that holds as many values as it can.
 */
public class FieldFullException extends RuntimeException {

    private final int field;

    public FieldFullException(String message, int field) {
        super(message);
        this.field = field;
    }

    public int getField() {
        return field;
    }
}
