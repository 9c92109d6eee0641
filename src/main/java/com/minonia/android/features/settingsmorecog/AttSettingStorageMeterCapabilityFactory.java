/*
 * Builds a new AttSettingStorageMeterCapability on each get call, casting the single provider's
 * value to a ViewModelProvider.Factory for its constructor.
 */
package com.minonia.android.features.settingsmorecog;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttSettingStorageMeterCapabilityFactory implements Factory {
    private final Provider provider;

    public AttSettingStorageMeterCapabilityFactory(Provider provider) {
        this.provider = provider;
    }

    public final Object get() {
        return new AttSettingStorageMeterCapability((ViewModelProvider.Factory) this.provider.get());
    }
}
