package com.minonia.android.managestorage.common.ui.contracts;

/**
 * This declares the contract to open collapse the storage quota and display relevant
 * actions.
 */
public interface StorageQuotaActions {

    /**
     * Called when the storage quota view is closed.
     */
    void onClose();

    void onUpgrade();

    /**
     * Display the message depending on quota state.
     */
    void onMessage(String i);
}
