package com.minonia.nab.vox.service;

/**
 * Read-only view of the contacts sync state.
 */
public interface ContactsSyncSettings {

    /**
     * Returns true if the contacts is synchronized else returns false.
     */
    boolean isContactsSyncComplete();

    /**
     * Returns the sync key.
     */
    String getContactsSyncKey();
}
