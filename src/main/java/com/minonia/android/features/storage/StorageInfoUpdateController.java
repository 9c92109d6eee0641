package com.minonia.android.features.storage;

import androidx.fragment.app.Fragment;

/**
 * Tells the screens the account's storage state (low storage, over quota, whether the storage
 * page must be updated) and starts the storage upgrade from a fragment.
 */
public interface StorageInfoUpdateController {
    boolean isLowStorage();

    boolean isOverQuota();

    boolean shouldUpdateStorage();

    boolean isUpgradeAvailable();

    void launchUpgrade(Fragment fragment);
}
