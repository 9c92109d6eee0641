package com.minonia.mobilecomponents.android.dvapi.model.util;

import java.util.Arrays;
import java.util.Collection;

/**
 * Wraps an array or collection for a log argument: its elements are only turned into text when
 * the message is formatted, as "[a, b, c]".
 */
public class ObjectArray {

    private final Object[] items;

    public ObjectArray(Object[] items) {
        this.items = items;
    }

    public ObjectArray(Collection<?> items) {
        this.items = items == null ? null : items.toArray();
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }
}
