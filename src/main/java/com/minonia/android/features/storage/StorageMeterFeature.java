/*
 * Storage meter feature: attaches the meter fragment and reports the enabled, low-storage and
 * over-quota states.
 */
package com.minonia.android.features.storage;

import com.minonia.android.features.storage.fragments.StorageMeterFragment;

public interface StorageMeterFeature {
    void attachMeterFragment(StorageMeterFragment storageMeterFragment);

    boolean isEnabled();

    boolean isLowStorage();

    boolean isOverQuota();
}
