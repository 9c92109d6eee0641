package com.minonia.mobilecomponents.android.dvapi.model.dv.sync;

/**
 * A sync command that removes the item at its path, and everything below it, from the local
 * cache.
 */
public class Delete extends Command {

    public Delete() {
    }
}
