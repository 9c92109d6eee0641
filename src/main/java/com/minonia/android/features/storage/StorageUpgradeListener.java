package com.minonia.android.features.storage;

/**
 * Told about the outcome of a storage upgrade: an error to show, or the quota management screen
 * to open.
 */
public interface StorageUpgradeListener {

    void showUpgradeError();

    void launchQuotaManagement();
}
