package com.minonia.nab.vox.sync.pim;

import java.util.NoSuchElementException;

/**
 * The next element of an enumeration of items cannot be read; the id is that of the item that
 * failed.
 */
public class InvalidNextElementException extends NoSuchElementException {

    private final String id;

    public InvalidNextElementException(String message, String id) {
        super(message);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
