/*
 * Contract for receiving an updated Usage together with the device's used-space value.
 */
package com.minonia.android.model.observers;

import com.minonia.android.model.usage.Usage;

public interface UsageObserver {

    void onUsageUpdated(Usage usage, long deviceUsedSpace);
}
